/*
 * Reacts to page changes in ApplyListActivity's ViewPager. Page 0 shows the bottom layout and the
 * title's right text, and page 1 hides both. When page 1 is selected and the activity's
 * quitFamilyNum is positive, the count is zeroed in PrefsStore and in memory, and two broadcasts
 * follow. Any other position changes nothing, and the scroll callbacks are empty.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.broadcast.action.BroadcastActions;

/**
 * 申请进度的成员申请列表滑动页面监听
 */
class ApplyListPageListener implements ViewPager.OnPageChangeListener {

    final ApplyListActivity activity;

    ApplyListPageListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.titleView.getTv_right().setVisibility(View.VISIBLE);
        } else if (position == 1) {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.titleView.getTv_right().setVisibility(View.GONE);
            //清除最新的退出的纪录
            if(activity.quitFamilyNum > 0){
                // The key is the user id followed by "_quitFamilyNum", so each logged-in user
                // keeps a separate count; for user id 42 the key is "42_quitFamilyNum".
                PrefsStore.saveInt(ApplicationBase.getUserLoginInfo().getUserid()+"_quitFamilyNum", 0);
                activity.quitFamilyNum = 0;
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_QUIT_FAMILY_NUM_CLEARED));
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_REFRESH_FAMILY_STATE));
            }
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
