package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager the card photos page in; {@link VerticalViewPager} turns its paging vertical.
 */
public class SlideControlViewPager extends ViewPager {

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
