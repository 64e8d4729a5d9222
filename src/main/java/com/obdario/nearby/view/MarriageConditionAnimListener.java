/*
 * When the dialog animation ends, waits 150 ms and then calls exitToIcon on the activity.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MarriageConditionAnimListener extends AnimatorListenerAdapter {
    final MarriageConditionActivity activity;

    MarriageConditionAnimListener(MarriageConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Posting on dialogLayout runs exitToIcon on the main thread once the delay has passed.
        this.activity.dialogLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                MarriageConditionAnimListener.this.activity.exitToIcon();
            }
        }, 150L);
    }
}
