/*
 * Turns a fling into WheelView2.scrollBy using only the vertical velocity. Horizontal velocity is
 * ignored, and returning true marks the fling as handled.
 */
package com.obdario.pickerview.pick2;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView2 wheelView;

    WheelGestureListener(WheelView2 wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}
