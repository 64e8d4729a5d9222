/*
 * Turns any click into the detail activity's back-press handling, ignoring the clicked view.
 */
package com.rensavio.obdario.history.ui

import android.view.View

internal class BackClickListener(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
