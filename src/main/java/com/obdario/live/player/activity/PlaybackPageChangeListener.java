/*
 * Reacts to page selection in a PlaybackActivity's ViewPager. Page 0 shows the watermark and turns
 * the overlay on in fragments[1]; any other page hides waterMarkLayout and turns that overlay off.
 * Scroll callbacks do nothing.
 */
package com.obdario.live.player.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdario.live.streaming.Fragment.ContentFragment;

class PlaybackPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlaybackActivity activity;

    PlaybackPageChangeListener(PlaybackActivity activity) {
        this.activity = activity;
    }


    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // fragments[1] must be a ContentFragment, or the cast fails on every selection.
        if (position == 0) {
            activity.showWaterMark();
            ((ContentFragment) activity.fragments[1]).setOverlayShowing(true);
        } else {
            activity.waterMarkLayout.setVisibility(View.GONE);
            ((ContentFragment) activity.fragments[1]).setOverlayShowing(false);
        }
    }
}
