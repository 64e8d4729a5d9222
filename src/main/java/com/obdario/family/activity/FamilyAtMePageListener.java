/*
 * Page-change listener for the @-me ViewPager in which all three callbacks are empty, and the
 * constructor ignores the activity it is given, so swiping pages triggers no work here.
 */
package com.obdario.family.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * 家族"@我"列表滑动页面监听
 */
class FamilyAtMePageListener implements ViewPager.OnPageChangeListener {

    FamilyAtMePageListener(FamilyAtMeActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
    }
    @Override
    public void onPageScrollStateChanged(int state) { }

}
