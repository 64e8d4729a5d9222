/*
 * Counts finished list animation runs on the activity and tells its handler, by message number,
 * whether the count is still below publishAnimFlag; the other callbacks do nothing.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator

class ListAnimatorListener(val activity: LoveHistoryListActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Each finished run bumps the offset. With publishAnimFlag 3, the first two ends send
     * message 1 and the third sends 2.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        activity.animationOffset = activity.animationOffset + 1
        if (activity.animationOffset < activity.publishAnimFlag) {
            // handler must be set before any run ends, or the !! throws.
            activity.handler!!.sendEmptyMessage(1)
        } else {
            activity.handler!!.sendEmptyMessage(2)
        }
    }

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * Routes into the two-argument overload so each finished run is counted through one path,
     * whichever callback fires.
     */
    override fun onAnimationEnd(animation: Animator) { onAnimationEnd(animation, false) }
}
