/*
 * An image view that reads its own touch stream to report single taps, double taps and a leftward
 * swipe. Tap counting spans events through clickCount and the click timestamps. A quick tap posts
 * a single-tap callback 250 ms later on handler, and a second touch-down within 500 ms cancels it
 * and reports a double tap instead. A mostly horizontal leftward drag calls NextListener.onNext
 * once per gesture, guarded by nextTriggered until the finger lifts.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.util.TapGestureHelper;

public class MainPicView extends AppCompatImageView {

    private float downX;
    private float downY;
    private int touchSlop;
    private NextListener nextListener;
    private TapGestureHelper.TapListener doubleClickListener;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, and the
     * delayed single tap later runs there.
     */
    private Handler handler = new Handler();
    private long firstClickTime;
    private long secondClickTime;
    private int clickCount = 0;
    /**
     * Double taps within 1000 ms of the last reported one are dropped.
     */
    private long lastDoubleClickTime;
    private boolean nextTriggered;

    public MainPicView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.logWithTag("MainPicView", "action down --------- ");
                downY = event.getY();
                downX = event.getX();
                clickCount ++;
                if (clickCount == 1) {
                    firstClickTime = System.currentTimeMillis();
                }  else if (clickCount == 2){
                    // This removes the pending single-tap callback. For example, a down at 0 and
                    // an up at 80 post it for about 330, and a second down at 200 cancels it.
                    handler.removeCallbacksAndMessages(null);
                    secondClickTime = System.currentTimeMillis();
                    if ((secondClickTime - firstClickTime) < 500) {
                        // Inside the 1000 ms window the pair is still consumed and the counters
                        // reset, just without calling the listener.
                        if (secondClickTime - lastDoubleClickTime > 1000) {
                            lastDoubleClickTime = secondClickTime;
                            if (doubleClickListener != null) {
                                doubleClickListener.onDoubleTap2();
                            }
                        }
                        clickCount = 0;
                        firstClickTime = 0;
                        secondClickTime = 0;
                    } else {
                        // The second tap came too slowly for a double tap, so this touch becomes
                        // the first tap of a new pair.
                        firstClickTime = secondClickTime;
                        clickCount = 1;
                    }
                }
                // Consuming DOWN is needed so this view receives the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                Logger.logWithTag("MainPicView", "action move --------- ");
                int deltaY = (int) (event.getY() - downY);
                float endX = event.getX();
                // Vertical drift beyond the system touch slop means the drag is not treated as a
                // horizontal swipe.
                if (Math.abs(deltaY) <= touchSlop) {
                    Logger.logWithTag("MainPicView", "endX = " + endX + "startX = " + downX + " endX - startX  = " + (endX - downX));
                    // The finger must be more than 10 px left of its down point. The flag stops
                    // onNext from repeating while the same finger keeps moving.
                    if (downX > endX && downX - endX > 10 && !nextTriggered) {
                        nextTriggered = true;
                        if (nextListener != null) {
                            nextListener.onNext();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                float disX = downX - event.getX();
                float disY = downY - event.getY();
                // A release within touch slop of the down point counts as a click, so
                // OnClickListener and accessibility still see it.
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
                    performClick();
                }
                nextTriggered = false;
                // Only a press released within 125 ms of its first down schedules a single tap.
                // Longer presses leave clickCount at 1 for the next down to compare against.
                if (1 == clickCount && System.currentTimeMillis() - firstClickTime < 125) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (doubleClickListener != null) {
                                doubleClickListener.onSingleTapConfirmed2();
                            }
                            clickCount = 0;
                            firstClickTime = 0;
                            secondClickTime = 0;
                        }
                    }, 250);
                }
                Logger.logWithTag("MainPicView", "action up --------- ");
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops all tap state and falls through to the superclass
                // handler.
                nextTriggered = false;
                clickCount = 0;
                firstClickTime = 0;
                secondClickTime = 0;
                Logger.logWithTag("MainPicView", "action cancel --------- ");

                break;
        }
        return super.onTouchEvent(event);
    }

    public interface NextListener {
        void onNext();
    }

    public void setNextListener(NextListener listener) {
        nextListener = listener;
    }

    public void setOnDoubleClickListener(TapGestureHelper.TapListener listener) {
        this.doubleClickListener = listener;
    }

    public MainPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
