package com.obdario.me.view.activity.kt

import android.view.View

/**
 * Only when isContentValid passes does the exit go through showExitConfirm; otherwise the activity
 * closes at once.
 */
internal class SubmitOrExitListener(private val activity: VActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isContentValid()) {
            activity.showExitConfirm()
        } else {
            activity.finish()
        }
    }
}
