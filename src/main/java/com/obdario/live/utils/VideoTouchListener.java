package com.obdario.live.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a video's single tap, double tap and long press apart and reports them to the callback.
 * A single tap is reported only once it is clear no second tap follows.
 */
public class VideoTouchListener implements View.OnTouchListener {

    /** What the video does on each gesture. */
    public interface VideoTouchCallback {
        void oneClick(MotionEvent event);

        void doubleClick(MotionEvent event);

        void longClick(MotionEvent event);
    }

    private final VideoTouchCallback callback;
    private GestureDetector gestureDetector;

    public VideoTouchListener(VideoTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (callback != null) {
                        callback.oneClick(e);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (callback != null) {
                        callback.doubleClick(e);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (callback != null) {
                        callback.longClick(e);
                    }
                }
            });
        }
        return gestureDetector.onTouchEvent(event);
    }
}
