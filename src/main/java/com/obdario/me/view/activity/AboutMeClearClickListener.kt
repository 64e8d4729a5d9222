package com.obdario.me.view.activity

import android.view.View

/**
 * Delegates to submit; nothing on the screen is cleared here.
 */
class AboutMeClearClickListener(private val activity: AboutMeEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.submit()
    }
}
