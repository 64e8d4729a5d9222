/*
 * Scroll listener for the family detail view. Its onScroll is empty and its constructor discards
 * the activity, so scrolling has no effect here.
 */
package com.obdario.family.activity;

import com.obdario.common.view.XScrollView;

/**
 * 家族信息详细界面滑动监听
 */
class FamilyInfoDetailScrollListener implements XScrollView.ScrollListener {

    FamilyInfoDetailScrollListener(FamilyInfoDetailActivity activity) {
    }

    @Override
    public void onScroll(boolean isScrollDown) { }

}
