/*
 * Handles each PayResult from the payment stream: status 9000 tells the dialog the purchase
 * succeeded, and any other status goes to CommonUtils2.showPayResult.
 */
package com.obdario.more.view

import android.text.TextUtils
import com.obdario.common.util.CommonUtils2
import com.obdario.util.base64.PayResult
import io.reactivex.functions.Consumer

internal class PayResultConsumer(
        dialog: PLBuyCoinsDialog, sign: String) : Consumer<Any> {
    private val dialog: PLBuyCoinsDialog = dialog
    private val sign: String = sign

    override fun accept(o: Any) {
        // An item that is not a PayResult throws ClassCastException here.
        val pResult = o as PayResult
        val resultStatus = pResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            dialog.onPurchaseSuccess()
        } else {
            CommonUtils2.showPayResult(pResult)
        }
    }

}
