package com.obdario.nearby.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself: the profile's scroll view around it scrolls.
 */
class NearByNonScrollLayoutManager extends LinearLayoutManager {
    final UserInfoDetailFragmentJZ fragment;

    NearByNonScrollLayoutManager(UserInfoDetailFragmentJZ fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
