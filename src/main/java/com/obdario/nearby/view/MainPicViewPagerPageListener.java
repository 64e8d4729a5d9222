package com.obdario.nearby.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the photo carousel looping: the adapter pads the images with a copy of the last one at
 * index 0 and of the first one at imageCount + 1. A selected page moves the indicator to its real
 * image; once the pager rests on a padded copy it jumps, without animation, to the image it
 * copies.
 */
class MainPicViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final MainPicViewPager pager;

    MainPicViewPagerPageListener(MainPicViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pager.currentPosition = position;
        if (pager.imageCount > 0 && pager.indicator != null) {
            pager.indicator.setCurrentItem(pager.toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.imageCount <= 1 || state == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        if (pager.currentPosition == 0) {
            pager.setCurrentItem(pager.imageCount);
        } else if (pager.currentPosition == pager.imageCount + 1) {
            pager.setCurrentItem(1);
        }
    }
}
