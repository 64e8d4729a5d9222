/*
 * Forwards tab selection changes to the given RensaVioArrowTabLayout. Selecting passes the
 * layout's selected color and true to updateTabTextStyle; unselecting passes the unselected color
 * and false.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import com.google.android.material.tabs.TabLayout;

/** Restyles the title (and arrow) of the tab that gets selected and of the one that loses it. */
class ArrowTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final RensaVioArrowTabLayout layout;

    ArrowTabSelectedListener(RensaVioArrowTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs with no custom view, or one that is not a CustomArrowTabItemView, keep their style.
        if (tab.getCustomView() instanceof CustomArrowTabItemView) {
            layout.updateTabTextStyle((CustomArrowTabItemView) tab.getCustomView(), layout.selectedTextColor, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() instanceof CustomArrowTabItemView) {
            layout.updateTabTextStyle((CustomArrowTabItemView) tab.getCustomView(), layout.unselectedTextColor, false);
        }
    }

    /**
     * A reselected tab already has its selected style, so nothing is done.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
