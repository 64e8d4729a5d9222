/*
 * A RecyclerView that always uses a vertical LinearLayoutManager. It refuses to take over a touch
 * stream while a GestureDetector sees a scroll that is more horizontal than vertical, which leaves
 * such drags to the child views.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainJZRecyclerView extends RecyclerView {

    private GestureDetector gestureDetector;

    public MainJZRecyclerView(@NonNull Context context) {
        super(context);
        initGesture();
    }

    public MainJZRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public MainJZRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    private void initGesture() {
        // This runs after the superclass constructor, so it replaces any layout manager that
        // constructor set up from XML attributes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        gestureDetector = new GestureDetector(getContext(), new HorizontalScrollListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector reports true only from onScroll on a mostly horizontal move. Down events
        // and vertical moves fall through to RecyclerView's own interception.
        if (gestureDetector.onTouchEvent(e)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
    }



    public static class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the deltas since the previous scroll callback, so values
            // of 12 and 5 count as horizontal.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                return true;
            }
            return false;
        }

    }
}
