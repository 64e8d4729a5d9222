package com.obdario.more.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping between the two like lists selects the tab of the page shown and loads that page the
 * first time it is shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LikeListActivity activity;

    PageChangeListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndex = position;
        activity.updateTabs(position);
        activity.loadCurrentPageIfNeeded();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
