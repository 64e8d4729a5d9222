/*
 * Reacts to the iv_right_lottie animation on the detail activity: it logs start and cancel,
 * replays from 0.8 progress on repeats once animationDone is true, and detaches
 * activity.animatorListener at the end. Each callback looks the view up again by id and throws if
 * it is missing.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.rensavio.obdario.history.R

class LottieAnimatorListener(val activity: LoveHistoryDetailActivity) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        Logger.log(0, activity.TAG, "动画", "onAnimationStart ")
    }

    override fun onAnimationRepeat(animator: Animator) {
        super.onAnimationRepeat(animator)
        if (activity.animationDone) {
            // Before animationDone, a repeat passes through untouched; after it, repeatCount
            // becomes 1, play restarts and progress then jumps to 0.8.
            activity.findViewById<LottieImageView>(R.id.iv_right_lottie)!!.repeatCount = 1
            activity.findViewById<LottieImageView>(R.id.iv_right_lottie)!!.playAnimation()
            activity.findViewById<LottieImageView>(R.id.iv_right_lottie)!!.progress = 0.8f
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        Logger.log(0, activity.TAG, "动画", "onAnimationCancel ")
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        //移除监听
        activity.findViewById<LottieImageView>(R.id.iv_right_lottie)!!.removeAnimatorListener(activity.animatorListener)
    }
}
