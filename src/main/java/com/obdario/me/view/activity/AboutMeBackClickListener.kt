/*
 * Any click runs the about-me edit activity's own back-press handling.
 */
package com.obdario.me.view.activity

import android.view.View

class AboutMeBackClickListener(private val activity: AboutMeEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
