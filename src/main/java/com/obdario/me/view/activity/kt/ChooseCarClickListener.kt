package com.obdario.me.view.activity.kt

import android.content.Intent
import android.view.View

/**
 * Opens the car brand and model choice; its result comes back under request code 102.
 */
internal class ChooseCarClickListener(private val activity: AuthCarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, SelectCarBrandActivity::class.java), 102)
    }
}
