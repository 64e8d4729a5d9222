/*
 * Any click closes the heart list screen via finish.
 */
package com.obdario.me.view.activity

import android.view.View

class HeartListBackClickListener(private val activity: HeartListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
