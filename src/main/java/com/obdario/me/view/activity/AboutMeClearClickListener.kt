package com.obdario.me.view.activity

import android.view.View

/**
 * Delegates to triggerSubmit; nothing on the screen is cleared here.
 */
class AboutMeClearClickListener(private val activity: AboutMeEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.triggerSubmit()
    }
}
