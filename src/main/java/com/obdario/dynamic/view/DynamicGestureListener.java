/*
 * Maps touch gestures on the scrolling dynamic screen. A single tap closes the activity, a double
 * tap praises the current blog by its id, and a long press does nothing.
 */
package com.obdario.dynamic.view;

import android.view.MotionEvent;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.utils.VideoTouchListener;

class DynamicGestureListener implements VideoTouchListener.VideoTouchCallback {
    final DynamicScrollActivity activity;

    DynamicGestureListener(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void oneClick(MotionEvent event) {
        activity.finish();
    }

    @Override
    public void doubleClick(MotionEvent event) {
        // A double tap acts on whichever blog the activity reports as current, so the praise goes
        // to the page on screen.
        BlogEntity blog = activity.getCurrentBlog();
        String id = blog.getId();
        blog.getUserid();
        activity.praiseBlog(id);
    }

    @Override
    public void longClick(MotionEvent event) {
        //do nothing
    }
}
