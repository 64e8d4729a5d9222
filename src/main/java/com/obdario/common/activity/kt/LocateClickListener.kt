package com.obdario.common.activity.kt

import android.view.View

/**
 * A click is handled by the owning activity's own click handling (search box, my location).
 */
class LocateClickListener(private val activity: SelectLocationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onClick(v)
    }

}
