/*
 * Routes every touch on a view through a GestureDetector and turns its confirmed single taps and
 * double taps into calls on a TapListener. The constructor builds the detector, installs a touch
 * listener that feeds it, then registers the double-tap listener that does the forwarding. The
 * base gesture callbacks do nothing and return false.
 */
package com.obdario.common.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapGestureHelper {
    /**
     * Created in the constructor and read by the touch listener for each event.
     */
    private GestureDetector detector;

    /**
     * Callbacks for the two recognised gestures; the listener may be null, in which case it simply
     * gets no calls.
     */
    public interface TapListener {
        void onDoubleTap2();

        void onSingleTapConfirmed2();
    }

    public TapGestureHelper(View view, final TapListener tapListener) {
        this.detector = new GestureDetector(view.getContext(), new GestureDetector.OnGestureListener() {
            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public void onLongPress(MotionEvent motionEvent) {
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
                return false;
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public void onShowPress(MotionEvent motionEvent) {
            }

            @Override // android.view.GestureDetector.OnGestureListener
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return false;
            }
        });
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view2, MotionEvent motionEvent) {
                return TapGestureHelper.this.detector.onTouchEvent(motionEvent);
            }
        });
        this.detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override // android.view.GestureDetector.OnDoubleTapListener
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Fires on the second tap's down event; the result is false whether or not a
                // listener is present.
                TapListener tapListener2 = tapListener;
                if (tapListener2 == null) {
                    return false;
                }
                tapListener2.onDoubleTap2();
                return false;
            }

            @Override // android.view.GestureDetector.OnDoubleTapListener
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return false;
            }

            @Override // android.view.GestureDetector.OnDoubleTapListener
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap does not also produce this call.
                TapListener tapListener2 = tapListener;
                if (tapListener2 == null) {
                    return false;
                }
                tapListener2.onSingleTapConfirmed2();
                return false;
            }
        });
    }
}
