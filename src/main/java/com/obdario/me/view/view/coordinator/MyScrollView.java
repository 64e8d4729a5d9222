/*
 * A NestedScrollView that adds logging and otherwise behaves like its parent: nested-scroll start
 * and scroll calls are logged and passed on, and touch moves that drift more than 25 px vertically
 * from the last down point log the current Y. Every override ends by calling the superclass, so
 * scrolling itself is unchanged.
 */
package com.obdario.me.view.view.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.log.AppUtils;

import com.obdario.control.tools.AppLogs;

public class MyScrollView extends NestedScrollView {
    /**
     * Y of the last ACTION_DOWN and of the latest ACTION_MOVE, kept between events so each move is
     * measured from where the gesture began.
     */
    float downY =0,moveY=0;
    public MyScrollView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Log.i("MyScrollView", "onNestedScroll");
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        Log.i("MyScrollView","onStartNestedScroll");
        return super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            float downX = event.getX();
            downY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveY = event.getY();
            float moveX = event.getX();
            // Negative difference means an upward drag, positive a downward one; down at 100 and
            // move at 70 gives -30, past the 25 px threshold, so the first branch logs 70.
            if(moveY-downY<0&&Math.abs(moveY - downY)>25){
                AppLogs.logWithLevel( 5, "MyScrollView", AppUtils.newStringBuilder("").append(moveY).toString());
            }else if(moveY-downY>0&&Math.abs(moveY - downY)>25){
                AppLogs.logWithLevel( 5, "MyScrollView", AppUtils.newStringBuilder("").append(moveY).toString());
            }

        }
        return super.onTouchEvent(event);

    }

    /**
     * Constructor used when the view is inflated from XML attributes.
     */
    public MyScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
