/*
 * Makes the horizontal slide pager page vertically by feeding it touch events with x and y swapped
 * and scaled to the view, while the transformer moves pages along the y axis. When the finger
 * lifts, it also intercepts any gesture that moved more than 8dp from the down point, so children
 * get no click for a drag.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdario.common.util.DensityUtil;
import com.obdario.control.tools.AppLogs;

/**
 * 将{@link ViewPager}左右滑动转换成上下滑动
 */

public class VerticalViewPager extends SlideControlViewPager {

    /** False when the screen drives its own player (the Aliyun player view) instead of the default one. */
    public boolean defaultPlayerMode = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setPageTransformer(false, new VerticalPageTransformer());
    }

    /**
     * 交换MotionEvent的xy坐标
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Mutates the event in place: on a 1080×1920 view, (540, 480) becomes (270, 960), and
        // applying it twice restores the original point.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    /**
     * 记录 DOWN 事件的按下屏幕的坐标
     */
    private Point downPoint = new Point();
    private Context context;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(event));
        AppLogs.logWithLevel(5, "Dev_", "onInterceptTouchEvent---" + intercept);
        // Swaps back so the ACTION_UP check below compares raw coordinates with the raw down point
        // recorded in dispatchTouchEvent.
        swapTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (Math.abs(downPoint.x - (int) event.getX()) > DensityUtil.dip2px(context, 8.0f)
                    || Math.abs(downPoint.y - (int) event.getY()) > DensityUtil.dip2px(context, 8.0f)) {
                return true;
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapTouchEvent(event));
    }
}
