/*
 * Click handler that hands any click to the given SelectLocationActivity's onBackPressed.
 */
package com.obdario.common.activity.kt

import android.view.View

class BackPressClickListener(private val activity: SelectLocationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
