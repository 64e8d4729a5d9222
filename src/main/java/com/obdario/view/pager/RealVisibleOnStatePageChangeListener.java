/*
 * Turns ViewPager page changes into setVisibleToUser calls on BasePagerFragment pages, hiding the
 * page left and showing the one arrived at. onPageSelected only records the target, and the switch
 * happens when scrolling comes to rest, so a drag that returns to the same page changes nothing.
 * Each event is then passed on to listener when one is set.
 */
package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

public class RealVisibleOnStatePageChangeListener implements ViewPager.OnPageChangeListener {
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Both positions start at 0, so the first page counts as current until another is selected.
     */
    private int currentPosition;
    private int selectedPosition;
    private ViewPager.OnPageChangeListener listener;

    public RealVisibleOnStatePageChangeListener(BaseFragmentStatePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPosition != selectedPosition) {
                Fragment old = pagerAdapter.getItem(currentPosition);
                Fragment fragment = pagerAdapter.getItem(selectedPosition);
                if (old instanceof BasePagerFragment) {
                    ((BasePagerFragment) old).setVisibleToUser(false);
                }
                if (fragment instanceof BasePagerFragment) {
                    ((BasePagerFragment) fragment).setVisibleToUser(true);
                }
                // Recorded only after the idle switch, so the next comparison is against the page
                // now shown; e.g. selecting 2 from 0 hides 0, shows 2, then sets currentPosition
                // to 2.
                currentPosition = selectedPosition;
            }
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils.logIntWithTag("onPageSelected---position = ", position, 5, "RealVisibleOnPageChangeListener");
        selectedPosition = position;
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

}
