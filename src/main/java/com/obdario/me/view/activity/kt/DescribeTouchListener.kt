package com.obdario.me.view.activity.kt

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Lets the channel description field scroll its own long text: while a finger is on the field
 * and its text can scroll, the scrolling page around it does not take the gesture. The touch
 * itself is not consumed, so the field still places the cursor.
 */
internal class DescribeTouchListener(private val activity: MatchmakerInfoActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.parent?.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                v.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
