/*
 * Touch listener whose onTouch returns true for every event. This marks each event as consumed, so
 * the view's own touch handling never receives it.
 */
package com.obdario.ring.activity;

import android.view.MotionEvent;
import android.view.View;

class RingImageTouchBlocker implements View.OnTouchListener {

    /**
     * RingImageTouchBlocker
     *
     * @param outerActivity outerActivity
     */
    RingImageTouchBlocker(RingImageActivity outerActivity) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
