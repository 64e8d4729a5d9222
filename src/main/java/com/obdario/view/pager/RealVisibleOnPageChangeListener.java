package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the pager's fragments when they become visible: on each selection the page that was
 * shown is hidden and the selected one shown. The page given at construction (0 by default)
 * counts as visible from the start. Every event is also forwarded to listener when one is set.
 */
public class RealVisibleOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final BaseFragmentPagerAdapter pagerAdapter;
    private int currentPosition;
    private ViewPager.OnPageChangeListener listener;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter pagerAdapter) {
        this(pagerAdapter, 0);
    }

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter pagerAdapter, int selectedPosition) {
        this.pagerAdapter = pagerAdapter;
        this.currentPosition = selectedPosition;
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != currentPosition) {
            int count = pagerAdapter.getCount();
            if (currentPosition >= 0 && currentPosition < count) {
                Fragment old = pagerAdapter.getItem(currentPosition);
                if (old instanceof BasePagerFragment) {
                    ((BasePagerFragment) old).setVisibleToUser(false);
                }
            }
            if (position >= 0 && position < count) {
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof BasePagerFragment) {
                    ((BasePagerFragment) fragment).setVisibleToUser(true);
                }
            }
            currentPosition = position;
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
