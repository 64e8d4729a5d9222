package com.obdario.me.view.activity.kt

import android.view.View

/**
 * The title bar's back arrow of the matchmaker information screen; it goes through
 * onBackPressed, so the screen's own back handling runs.
 */
internal class BackClickListener(private val activity: MatchmakerInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
