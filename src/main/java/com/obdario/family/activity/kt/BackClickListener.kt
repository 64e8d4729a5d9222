/*
 * Closes the gift member list screen on a tap, whichever view was passed in.
 */
package com.obdario.family.activity.kt

import android.view.View

class BackClickListener(private val activity: GiftMemberListListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
