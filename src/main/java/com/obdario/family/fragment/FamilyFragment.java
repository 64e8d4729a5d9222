package com.obdario.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.chatroom.entity.binder.FamilyListFragment;
import com.obdario.view.pager.BasePagerFragment;

/**
 * The "family" tab of the find page: the family list (FamilyListFragment, which loads its first page
 * once attached and further pages on load-more).
 */
public class FamilyFragment extends BasePagerFragment {

    private FamilyListFragment listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (listView == null) {
            listView = new FamilyListFragment(inflater.getContext());
        }
        return listView;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // The list loads by itself once attached; showing the tab again keeps the loaded rows.
    }
}
