/*
 * Click listener that closes its activity, used for the title bar's back icon.
 */
package com.obdario.pay.activity.kt

import android.view.View

internal class FinishClickListener(private val activity: MatchMakerBuyActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
