/*
 * When a page of the family list ViewPager is selected, asks that page's FamilyListFrameLayout to
 * load its family list, but only while the page's offset is still 0.
 */
package com.obdario.family.activity;

import androidx.viewpager.widget.ViewPager;

import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;

/**
 * 家族列表页面ViewPager页面监听
 */
class FamilyListPageChangeListener implements ViewPager.OnPageChangeListener {

    final FamilyListActivity activity;

    FamilyListPageChangeListener(FamilyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(final int position) {
        // position indexes activity.pages directly, so pages must hold one layout for each pager
        // page, in pager order. A page whose offset is not 0 is not reloaded here when it is
        // selected again.
        FamilyListFrameLayout pageLayout = activity.pages.get(position);
        //偏移量为0时加载家族列表
        if(pageLayout.getOffset() == 0){
            activity.pages.get(position).getFamilyList();
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
