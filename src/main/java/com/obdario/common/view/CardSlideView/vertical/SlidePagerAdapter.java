package com.obdario.common.view.CardSlideView.vertical;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter base for the pages of a {@link SlideControlViewPager}.
 */
public abstract class SlidePagerAdapter extends PagerAdapter {
}
