/*
 * At the end of a danmaku animation, removes the oldest view from fragmentContainer2 and shows the
 * next queued item, taking barrageFirstQueue before barrageSecondQueue. Each ending animation thus
 * starts the next one until both queues are empty.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftViewQueueListener extends AnimatorListenerAdapter {

    final ChatRoomChatActivity activity;

    GiftViewQueueListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.fragmentContainer2.getChildCount() > 0) {
            activity.fragmentContainer2.removeViewAt(0);
        }
        if (activity.barrageFirstQueue.size() > 0) {
            activity.showTopDanmaku();
        } else if (activity.barrageSecondQueue.size() > 0) {
            activity.showBottomDanmaku();
        }

    }
}
