/*
 * A ListView whose constructor builds a GestureDetector around a fling callback; onTouchEvent
 * feeds each event to that detector before the normal list handling, so vertical scrolling keeps
 * working while a mostly horizontal fling becomes a left or right call on the listener set through
 * setOnFlingListener.
 */
package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可以左右滑动的 ListView：横向快速滑动时通知 OnFlingListener（向左滑 onFlingLeft，向右滑 onFlingRight），
 * 竖向仍按列表滚动
 */
public class HSlidableListView extends ListView {

    public interface OnFlingListener {
        void onFlingLeft();

        void onFlingRight();
    }

    /** 横向滑动至少要走的距离（dp） */
    private static final int MIN_FLING_DISTANCE_DP = 60;

    private OnFlingListener onFlingListener;
    private final GestureDetector gestureDetector;

    public HSlidableListView(Context context) {
        this(context, null);
    }

    public HSlidableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp threshold to pixels once; at density 2.0 a fling must cover at least 120
        // px sideways.
        final float minDistance = MIN_FLING_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || onFlingListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Rejects short or mostly vertical flings: dx = -80 px, dy = 100 px fails even
                // past the threshold, because |dx| < |dy|.
                if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                if (dx < 0) {
                    onFlingListener.onFlingLeft();
                } else {
                    onFlingListener.onFlingRight();
                }
                return true;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.onFlingListener = onFlingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the list still handles every event, so reporting a
        // fling never consumes it.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
