/*
 * Listens to the exit animation that FadeInRunnable starts on DynamicScrollActivity, which it
 * reaches through the runnable's image listener. At start it makes the recycler view visible. At
 * end it sets the root background to black and shows the bottom layout, which is the same final
 * state FadeInRunnable applies when no animation runs.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.seldalia.jinzuan.R;

class FadeAnimatorListener extends AnimatorListenerAdapter {

    final FadeInRunnable runnable;

    FadeAnimatorListener(FadeInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.runnable.listener.scrollActivity.rootLayout.setBackgroundResource(R.color.black);
        this.runnable.listener.scrollActivity.bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.runnable.listener.scrollActivity.recyclerView.setVisibility(View.VISIBLE);
    }
}
