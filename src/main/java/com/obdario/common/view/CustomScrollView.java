/*
 * A ScrollView that reports scroll state changes to registered listeners alongside the raw scroll
 * offsets. Touch sets state 1; lift or cancel sets state 2; a 50 ms polling runnable then compares
 * scrollY with the last sample and sets state 0 once the position stops changing. The touch
 * listener and the runnable share the touching, lastScrollY and scrollState fields, and listeners
 * hear about a state only when it actually changes.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomScrollView extends ScrollView {
    /**
     * 0 means idle, 1 means touched or dragging, and 2 means released but possibly still flinging.
     * It starts at 0.
     */
    private int scrollState = 0;
    private boolean touching;
    private int lastScrollY;
    /**
     * Created on the first addScrollListener call; null means no listener has been added, and
     * every notifier checks for that.
     */
    private List<ScrollListener> scrollListeners;
    // 松手后每50ms检查一次滚动位置，位置不再变化时视为滚动停止
    private Runnable scrollCheckRunnable = new Runnable() {
        public void run() {
            // If a new touch began, the check stops without rescheduling. For example, if release
            // happens at scrollY 300 and the sample 50 ms later reads 420, the code stores 420 and
            // polls again; the next sample of 420 switches the state to 0.
            if (!CustomScrollView.this.touching) {
                if (CustomScrollView.this.lastScrollY == CustomScrollView.this.getScrollY()) {
                    if (CustomScrollView.this.scrollState != 0) {
                        AppUtils.logIntPair("scroll state changed : ", 0, "CustomScrollView");
                        CustomScrollView.this.scrollState = 0;
                        if (CustomScrollView.this.scrollListeners != null) {
                            Iterator iterator = CustomScrollView.this.scrollListeners.iterator();

                            while (iterator.hasNext()) {
                                CustomScrollView.ScrollListener listener = (CustomScrollView.ScrollListener) iterator.next();
                                listener.onScrollStateChanged(CustomScrollView.this.scrollState);
                            }
                        }
                    }
                } else {
                    CustomScrollView.this.lastScrollY = CustomScrollView.this.getScrollY();
                    CustomScrollView.this.postDelayed(CustomScrollView.this.scrollCheckRunnable, 50L);
                }
            }

        }
    };

    public CustomScrollView(Context context) {
        super(context);
        this.setupTouchListener();
    }

    /**
     * Runs for every scroll offset change, including flings and programmatic scrolls, independent
     * of the touch-based state.
     */
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.scrollListeners != null) {
            Iterator iterator = this.scrollListeners.iterator();

            while (iterator.hasNext()) {
                CustomScrollView.ScrollListener listener = (CustomScrollView.ScrollListener) iterator.next();
                listener.onScrollChange(this, left, top, oldLeft, oldTop);
            }
        }

    }

    private void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in every branch lets ScrollView still handle the event, so
                // scrolling works as usual.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        CustomScrollView.this.touching = true;
                        // DOWN and every MOVE reach this branch; the inequality check means
                        // listeners hear state 1 once per gesture, not on each move.
                        if (CustomScrollView.this.scrollState != 1) {
                            AppUtils.logIntPair("scroll state changed : ", 1, "CustomScrollView");
                            CustomScrollView.this.scrollState = 1;
                            if (CustomScrollView.this.scrollListeners != null) {
                                Iterator iterator = CustomScrollView.this.scrollListeners.iterator();

                                while (iterator.hasNext()) {
                                    CustomScrollView.ScrollListener listener = (CustomScrollView.ScrollListener) iterator.next();
                                    listener.onScrollStateChanged(CustomScrollView.this.scrollState);
                                }
                            }
                        }

                        // Cancels a pending settle check from the previous release, so it cannot
                        // report idle in the middle of a new drag.
                        CustomScrollView.this.removeCallbacks(CustomScrollView.this.scrollCheckRunnable);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CustomScrollView.this.touching = false;
                        if (CustomScrollView.this.scrollState != 2) {
                            AppUtils.logIntPair("scroll state changed : ", 2, "CustomScrollView");
                            CustomScrollView.this.scrollState = 2;
                            if (CustomScrollView.this.scrollListeners != null) {
                                Iterator iterator = CustomScrollView.this.scrollListeners.iterator();

                                while (iterator.hasNext()) {
                                    CustomScrollView.ScrollListener listener = (CustomScrollView.ScrollListener) iterator.next();
                                    listener.onScrollStateChanged(CustomScrollView.this.scrollState);
                                }
                            }
                        }

                        // Samples the position at release and starts the polling that eventually
                        // reports idle.
                        CustomScrollView.this.lastScrollY = CustomScrollView.this.getScrollY();
                        CustomScrollView.this.postDelayed(CustomScrollView.this.scrollCheckRunnable, 50L);
                    // The release branch falls through to this return, which gives the same false
                    // result.
                    default:
                        return false;
                }
            }
        });
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupTouchListener();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupTouchListener();
    }

    /**
     * No duplicate check is made, so a listener added twice is notified twice for each event.
     */
    public void addScrollListener(CustomScrollView.ScrollListener listener) {
        if (this.scrollListeners == null) {
            this.scrollListeners = new ArrayList();
        }

        this.scrollListeners.add(listener);
    }

    public interface ScrollListener {
        void onScrollStateChanged(int state);

        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
