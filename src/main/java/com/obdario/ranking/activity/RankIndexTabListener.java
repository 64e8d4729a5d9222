/*
 * Keeps RankIndexActivity's custom tab views styled to match the selection. Selecting or
 * reselecting a tab applies the activity's selectedTextColor with the selected flag; unselecting
 * applies unselectedTextColor without it. Tabs whose custom view is not a CustomTabItemView are
 * skipped. The colors are read from the activity on each event, so a change to those fields shows
 * up at the next tab change.
 */
package com.obdario.ranking.activity;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;

class RankIndexTabListener implements TabLayout.OnTabSelectedListener {


    private final RankIndexActivity activity;

    RankIndexTabListener(RankIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
            activity.updateTabItemStyle(customTabItemView, activity.selectedTextColor, true);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
            activity.updateTabItemStyle(customTabItemView, activity.selectedTextColor, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
            activity.updateTabItemStyle(customTabItemView, activity.unselectedTextColor, false);
        }
    }
}
