/*
 * Page-change listener built with a FamilyListVP4RListView. Its scroll, selection and scroll-state
 * callbacks all have empty bodies and react to nothing.
 */
package com.obdario.chatroom.entity.binder;

import androidx.viewpager.widget.ViewPager;

class FamilyListPageChangeListener implements ViewPager.OnPageChangeListener {
    FamilyListPageChangeListener(FamilyListVP4RListView familyListVP4RListView) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
