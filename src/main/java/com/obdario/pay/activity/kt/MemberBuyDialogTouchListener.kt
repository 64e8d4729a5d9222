/*
 * Touch listener that pauses the dialog's banner auto-scroll while a finger is down and resumes it
 * on up, cancel or an outside touch.
 */
package com.obdario.pay.activity.kt

import android.view.MotionEvent
import android.view.View

internal class MemberBuyDialogTouchListener(private val dialog: MemberBuyDialog) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> dialog.startAutoScroll()
            MotionEvent.ACTION_DOWN -> dialog.stopAutoScroll()
            else -> {
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false
    }
}
