package com.obdario.nearby.view;

import com.obdario.common.util.TapGestureHelper;

/**
 * Passes taps on the photo pager to the pager's banner listener: a single tap as a banner click,
 * a double tap as a double click.
 */
class MainPicViewPagerClickListener implements TapGestureHelper.TapListener {
    final MainPicViewPager pager;

    MainPicViewPagerClickListener(MainPicViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onDoubleTap2() {
        if (pager.clickListener != null) {
            pager.clickListener.doubleClick();
        }
    }

    @Override
    public void onSingleTapConfirmed2() {
        if (pager.clickListener != null) {
            pager.clickListener.bannerClick();
        }
    }
}
