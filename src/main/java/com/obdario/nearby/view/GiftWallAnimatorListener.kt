/*
 * When the animation ends, starts the translation again on the same view from startY, unless the
 * activity is finishing or already animating.
 */
package com.obdario.nearby.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class GiftWallAnimatorListener(private val activity: GiftWallActivity,private val view:View,private val startY:Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        //重新回来开启动画
        if(!activity.isFinishing && !activity.isAnimating){
            // The end point is the activity's current scrollY minus the view's height.
            activity.animateTranslate(view,500,"tran",startY,activity.scrollY-view.height)
        }
    }
}
