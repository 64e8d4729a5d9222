/*
 * Page change listener that shows the relogin and right-side layouts only on the first page. The
 * relogin layout gets the visibility stored in visibilityState rather than always VISIBLE, and
 * both layouts are hidden on any other page.
 */
package com.obdario.chat.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class RecentChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecentChatActivityNew activity;

    RecentChatPageChangeListener(RecentChatActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // Using visibilityState keeps the relogin bar hidden on page 0 when the activity has
            // hidden it.
            activity.reloginLayout.setVisibility(activity.visibilityState);
            activity.rightLayout.setVisibility(View.VISIBLE);
        } else {
            activity.reloginLayout.setVisibility(View.GONE);
            activity.rightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
