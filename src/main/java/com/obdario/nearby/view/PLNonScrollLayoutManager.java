package com.obdario.nearby.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself: the profile's scroll view around it scrolls.
 */
class PLNonScrollLayoutManager extends LinearLayoutManager {
    final UserInfoDetailFragmentPL fragment;

    PLNonScrollLayoutManager(UserInfoDetailFragmentPL fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
