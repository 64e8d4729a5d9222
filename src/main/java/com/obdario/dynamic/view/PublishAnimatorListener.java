package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Counts the rounds of the publish button's animation: the next round is started until
 * repeatNum rounds have played, then the button is put back at rest.
 */
class PublishAnimatorListener extends AnimatorListenerAdapter {
    final DynamicListActivity activity;

    PublishAnimatorListener(DynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.handler == null) {
            return;
        }
        activity.animationRound++;
        if (activity.animationRound < activity.repeatNum) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
