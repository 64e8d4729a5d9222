/*
 * Animation listener that switches the chat activity from the waiting screen to the connected
 * layout when its animation ends. It stops and hides the spinner, hides the avatar and caller
 * info, and then shows the connected views.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

class ChatAnimationEndListener implements Animation.AnimationListener {
    final NewChatActivity activity;

    ChatAnimationEndListener(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        activity.avatarView.setVisibility(View.GONE);
        activity.callerInfoView.setVisibility(View.GONE);
        // Called last, so the connected views appear only after the waiting elements are already
        // gone.
        activity.showConnectedViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
