/*
 * Click handler that finishes the member purchase activity on any click.
 */
package com.obdario.pay.activity.kt

import android.view.View

internal class MemberBuyCloseListener(private val activity: MemberBuyActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
