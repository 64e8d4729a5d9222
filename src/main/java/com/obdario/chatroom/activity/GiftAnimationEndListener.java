/*
 * When a gift animation ends, clears the gift held by its GiftFrameLayout and asks the activity to
 * start the next gift animations, so each finished animation drives the next.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

class GiftAnimationEndListener extends AnimatorListenerAdapter {

    final ChatRoomChatActivity activity;
    final GiftFrameLayout layout;

    GiftAnimationEndListener(ChatRoomChatActivity activity, GiftFrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setmGift(null);
        activity.startGiftAnimations();
    }
}
