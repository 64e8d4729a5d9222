/*
 * When a VideoTalkView animation ends, this listener restarts the view's rotateAnimator after a
 * short delay, skipping the restart if the activity is destroyed at end time or the animator is
 * null when the delay elapses.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.os.Handler;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;

/**
 * 动画结束后，再延时启动另一个动画
 */
class DelayedStartAnimationListener implements Animator.AnimatorListener {
    final VideoTalkView view;

    DelayedStartAnimationListener(VideoTalkView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (CommonUtils.isActivityDestroyed(view.getContext())) {
            return;
        }
        // The delay is 5 * 75 = 375 ms, and rotateAnimator is read when the task runs, so it picks
        // up any replacement or clearing made during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.rotateAnimator != null) {
                    view.rotateAnimator.start(); // 启动动画
                }
            }
        }, 5 * 75); // 延迟时间以毫秒为单位
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
