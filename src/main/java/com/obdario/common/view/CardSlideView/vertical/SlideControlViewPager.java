package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the card slide views: a {@link ViewPager} whose touch handling the vertical pager
 * turns from sideways to up and down.
 */
public class SlideControlViewPager extends ViewPager {

    public SlideControlViewPager(Context context) {
        super(context);
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
