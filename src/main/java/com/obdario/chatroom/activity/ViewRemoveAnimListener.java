/*
 * When a bottom danmaku animation ends, removes the oldest child, at index 0, from
 * bottomDanmakuLayout; an empty layout is left as is.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewRemoveAnimListener extends AnimatorListenerAdapter {

    final ChatRoomChatActivity activity;

    ViewRemoveAnimListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.bottomDanmakuLayout.getChildCount() > 0) {
            activity.bottomDanmakuLayout.removeViewAt(0);
        }
    }
}
