/*
 * Page listener for the chat square that loads a page's family list when that page is selected.
 * Scroll callbacks are ignored. On selection it looks up the matching frame layout in the activity
 * and reloads it when its offset is still 0 or it is a visit tab.
 */
package com.obdario.chat.activity;

import androidx.viewpager.widget.ViewPager;

import com.obdario.chatroom.entity.binder.ChatSquareListFrameLayout;

class ChatSquarePageChangeListener implements ViewPager.OnPageChangeListener {
    ChatSquarePageChangeListener(ChatSquareActivity activity1) {
        activity = activity1;
    }

    final ChatSquareActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 当滑动界面的时候调用
    }

    @Override
    public void onPageSelected(int position) {
        // 当界面切换完成的时候,调用.
        // 参数:切换到的位置
        if (activity.frameLayouts != null && activity.frameLayouts.size() > position && activity.frameLayouts.get(position) != null) {
            if (activity.frameLayouts.get(position).getOffset() == 0 ||
                    activity.frameLayouts.get(position).isVisitTab()) {
                // A visit tab with offset 40 is reset to 0 before getFamilyList, while a non-visit
                // tab with a nonzero offset is left alone and not reloaded.
                activity.frameLayouts.get(position).setOffset(0);
                activity.frameLayouts.get(position).getFamilyList();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 当界面滑动视图状态改变的时候调用
        // 参数:界面现在状态
        // 0 什么都没做.
        // 1 开始滑动.
        // 2 界面停止
    }
}
