package com.obdario.login.fragment.kt

import android.view.MotionEvent
import android.view.View

/**
 * Marks the age slider as touched by the user while a finger is on it, so that only those progress
 * changes count as the user's choice. The event is not consumed; the slider still handles it.
 */
internal class AgeSeekBarTouchListener(private val fragment: InputSexAgeFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> fragment.ageTouchEnabled = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.ageTouchEnabled = false
        }
        return false
    }
}
