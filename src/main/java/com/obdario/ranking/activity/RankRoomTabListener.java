/*
 * Keeps RankRoomActivity's custom tab views in step with the selection by calling its styleTab. A
 * selected tab gets selectedTextColor with the large bold style; an unselected one gets
 * unselectedTextColor with the normal style. The colors are read from the activity on each event,
 * so after a scroll-driven color change the next switch uses the new colors. Reselecting a tab
 * does nothing, and tabs without a CustomTabItemView are skipped.
 */
package com.obdario.ranking.activity;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;

class RankRoomTabListener implements TabLayout.OnTabSelectedListener {


    private final RankRoomActivity activity;

    RankRoomTabListener(RankRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
            activity.styleTab(customTabItemView, activity.selectedTextColor, true);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
            activity.styleTab(customTabItemView, activity.unselectedTextColor, false);
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
