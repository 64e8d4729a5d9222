/*
 * Same behaviour as ActivityActionListener: each click calls shareStory on the detail activity.
 */
package com.rensavio.obdario.history.ui

import android.view.View

internal class ActivityActionListener2(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.shareStory()
    }
}
