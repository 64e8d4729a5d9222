package com.obdario.common.activity.kt

import android.view.View

/**
 * A click runs SelectLocationActivity.prepareSearch on the owning activity.
 */
class LocateClickListener(private val activity: SelectLocationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        SelectLocationActivity.prepareSearch(activity)
    }

}
