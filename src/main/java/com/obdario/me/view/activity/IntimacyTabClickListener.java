/*
 * On click, finds the first tab named "intimacy". If the adapter holds an IntimacyListFragment at
 * that index, it asks that fragment to toggle its sort type, passing the title view's right icon.
 * In every other case the click does nothing.
 */
package com.obdario.me.view.activity;

import android.view.View;

import com.obdario.me.view.fragment.IntimacyListFragment;

class IntimacyTabClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    IntimacyTabClickListener(FriendsFragment friendsFragment) {
        this.fragment = friendsFragment;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < this.fragment.tabs.size(); i++) {
            if ("intimacy".equals(this.fragment.tabs.get(i).getName())) {
                if (this.fragment.tabAdapter.getCount() > i && (this.fragment.tabAdapter.getItem(i) instanceof IntimacyListFragment)) {
                    ((IntimacyListFragment) this.fragment.tabAdapter.getItem(i)).toggleSortType(this.fragment.titleView.getIv_right());
                    return;
                }
                return;
            }
        }
    }
}
