/*
 * Finishes the gift member list screen on any tap, just as BackClickListener does.
 */
package com.obdario.family.activity.kt

import android.view.View

class CloseClickListener(private val activity: GiftMemberListListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
