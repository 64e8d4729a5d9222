/*
 * Click handler that dismisses the member purchase dialog on any click.
 */
package com.obdario.pay.activity.kt

import android.view.View

internal class MemberBuyDialogDismissListener(private val dialog: MemberBuyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
