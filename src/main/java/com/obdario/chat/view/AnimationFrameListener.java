/*
 * Chains animations on an AnimationFrameLayout: the layout's heart view is made visible as the
 * first animator starts, and when that animator ends the layout's heart animation is played next.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.view.View;

import com.rensavio.android.sdk.utils.log.Logger;

// 动画监听器
class AnimationFrameListener implements Animator.AnimatorListener {

    final AnimationFrameLayout frameLayout;

    AnimationFrameListener(AnimationFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 开始动画时显示视图
        frameLayout.heartView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Logs under the AnimationFrameLayout tag so the end of the first animation appears
        // alongside the layout's own log lines.
        Logger.log("AnimationFrameLayout", "第一个动画" + " 结束");
        frameLayout.playHeartAnimation();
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
