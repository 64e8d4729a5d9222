package com.obdario.me.view.activity.kt

import android.view.View

/**
 * Only when isContentValidOf passes does the exit go through confirmExit; otherwise the activity
 * closes at once.
 */
internal class SubmitOrExitListener(private val activity: VActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        if (VActivity2.isContentValidOf(activity)) {
            VActivity2.confirmExit(activity)
        } else {
            activity.finish()
        }
    }
}
