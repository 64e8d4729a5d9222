package com.obdario.common.view.CardSlideView.vertical;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The adapter type of {@link SlideControlViewPager}'s pages.
 */
public abstract class SlidePagerAdapter extends PagerAdapter {
}
