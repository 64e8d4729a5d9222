/*
 * Moves the item along the animated Point path and sets its alpha from its y progress: y 400
 * toward a target y of 800 gives alpha 127, and y 800 gives 255.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.graphics.Point;

class PointAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ZanItem gift;
    final Point target;

    PointAnimListener(ZanItem gift, Point target) {
        this.gift = gift;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        gift.position = (Point) animator.getAnimatedValue();
        // 越接近终点越透明
        gift.alpha = (int) ((float) gift.position.y / (float) target.y * 255.0F);
    }
}
