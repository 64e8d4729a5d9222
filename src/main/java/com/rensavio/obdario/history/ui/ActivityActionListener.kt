/*
 * Forwards any click to the detail activity's shareStory, ignoring which view fired.
 */
package com.rensavio.obdario.history.ui

import android.view.View

internal class ActivityActionListener(val activity : LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.shareStory()
    }
}
