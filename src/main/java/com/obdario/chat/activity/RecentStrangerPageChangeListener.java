package com.obdario.chat.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps RecentStrangerChatActivityNew.currentTab on the shown page, which its new-friend and
 * new-message receiver reads, and redraws the tab indicator.
 */
class RecentStrangerPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecentStrangerChatActivityNew activity;

    RecentStrangerPageChangeListener(RecentStrangerChatActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        if (activity.tabIndicator != null) {
            activity.tabIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
