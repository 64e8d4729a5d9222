/*
 * Click handler that forwards every click to the dialog's onButtonClick.
 */
package com.obdario.pay.activity.kt

import android.view.View

class MemberBuyDialogClickListener(private val dialog: MemberBuyDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.onButtonClick()
    }
}
