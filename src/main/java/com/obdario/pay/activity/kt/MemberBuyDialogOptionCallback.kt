/*
 * Result listener that, when the result is a BottomOption, stores its tag as the dialog's payMode
 * and starts payment; a cancel does nothing.
 */
package com.obdario.pay.activity.kt

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.common.entity.BottomOption

class MemberBuyDialogOptionCallback(private val dialog: MemberBuyDialog) : BaseDialog.ResultListener {

    override fun onCancel(index: Int) {

    }

    override fun onResult(index: Int, o: Any?) {
        if (o is BottomOption) {
            dialog.payMode = o.tag
            dialog.startPay()
        }
    }
}
