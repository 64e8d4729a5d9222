package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a fate card's photos (view_main_pic_tab); MainPicViewPager drives it.
 */
public class MainPicJZViewPager extends ViewPager {

    public MainPicJZViewPager(Context context) {
        super(context);
    }

    public MainPicJZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
