/*
 * A ViewPager that ignores swipes and changes page only when code sets the page, scrolling between
 * pages linearly in a fixed 300 ms. The fixed speed comes from replacing ViewPager's private
 * scroller by reflection at construction.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * <p>描述：不响应手势的ViewPager</p>
 */
public class NotTouchViewPager extends ViewPager {

    public NotTouchViewPager(@NonNull Context context) {
        super(context);
        initScroller(context);
    }

    public NotTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {

        try {
            // If the field cannot be found or set, the stack trace is printed and the pager keeps
            // its own scroller and speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(context, new LinearInterpolator());
            mScroller.set(this, scroller);
            scroller.setDuration(300);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch without acting on it, so the pager never drags or flings.
        return true;
    }

    private static class FixedDurationScroller extends Scroller{

        /**
         * Used until setDuration is called; initScroller sets 300 right after installing the
         * scroller.
         */
        private int duration = 1500;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is ignored in favour of the fixed one, so a smooth
            // setCurrentItem always takes that long however far it travels.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }
}
