/*
 * When a VideoTalkView animation ends, this listener waits 3875 ms, then hides the icon and resets
 * the view's state, doing nothing if the view's activity is already destroyed when the animation
 * ends.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;

/**
 * 动画结束后，延时隐藏图标
 */
class FadeOutAnimationListener implements Animator.AnimatorListener {


    final VideoTalkView view;

    FadeOutAnimationListener(VideoTalkView view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // 不需要实现
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (CommonUtils.isActivityDestroyed(view.getContext())) {
            return;
        }
        // Posts to the looper of the thread delivering this callback; resetState runs even when
        // iconView is null, and only the hide is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.iconView != null)
                    view.iconView.setVisibility(View.GONE);

                view.resetState();
            }
        }, 3875L); // 延迟时间以毫秒为单位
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
