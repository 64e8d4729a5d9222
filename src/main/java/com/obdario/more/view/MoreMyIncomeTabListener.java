/*
 * Shows the right-hand text view of the activity's title bar only while the tab whose text equals
 * one fixed title is selected, and hides it with GONE for every other tab.
 */
package com.obdario.more.view;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

class MoreMyIncomeTabListener implements TabLayout.OnTabSelectedListener {
    final MoreMyIncomeActivity activity;

    MoreMyIncomeTabListener(MoreMyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if ("\u6211\u7684\u6536\u76ca".equals(tab.getText())) {
            activity.titleView.getTv_right().setVisibility(View.VISIBLE);
        } else {
            activity.titleView.getTv_right().setVisibility(View.GONE);
        }
    }

    /**
     * Reselecting a tab leaves the current visibility as it is, since onTabSelected is not called
     * again.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
}
