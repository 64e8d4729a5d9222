/*
 * When a VideoTalkView animation ends, this listener waits 5 seconds, hides the avatar and starts
 * the icon animation, unless the view's activity is already destroyed at the moment the animation
 * ends.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;

/**
 * 动画结束后，再延时隐藏view
 */
class DelayedHideAnimationListener implements Animator.AnimatorListener {
    final VideoTalkView view;

    DelayedHideAnimationListener(VideoTalkView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 不需要实现
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The check happens once, when the animation ends, and is not repeated when the delayed
        // task runs.
        if (CommonUtils.isActivityDestroyed(view.getContext())) {
            return;
        }
        // Posts to the looper of the thread delivering this callback; the avatar is hidden only if
        // it exists, but the icon animation starts either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.avatarView != null)
                    view.avatarView.setVisibility(View.GONE);
                view.playIconAnimation();
            }
        }, 5 * 1000L); // 延迟时间以毫秒为单位
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // 不需要实现
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // 不需要实现
    }
}
