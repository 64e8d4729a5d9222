package com.obdario.live.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a callback of single and double taps on the view it listens to (a double tap is not also
 * reported as a single tap).
 */
public class GestureListener implements View.OnTouchListener {

    /** What a tap on the view asks for. */
    public interface Callback {
        void onSingleTap();

        void onDoubleTap(float x, float y);
    }

    private final Callback callback;
    private GestureDetector detector;

    public GestureListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (callback != null) {
                        callback.onSingleTap();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (callback != null) {
                        callback.onDoubleTap(e.getRawX(), e.getRawY());
                    }
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
