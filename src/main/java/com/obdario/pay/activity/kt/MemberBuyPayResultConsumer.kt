/*
 * Consumer for the Alipay result: a status of 9000 reports success to the dialog along with the
 * original order string, and any other status goes to CommonUtils2.showPayResult.
 */
package com.obdario.pay.activity.kt

import android.text.TextUtils
import com.obdario.common.util.CommonUtils2
import com.obdario.util.base64.PayResult

internal class MemberBuyPayResultConsumer<T>(private val dialog: MemberBuyDialog,
                                             private val payParams: String) : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val payResult = o as PayResult
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            dialog.onPaySuccess(payParams)
        } else {
            CommonUtils2.showPayResult(payResult)
        }
    }
}
