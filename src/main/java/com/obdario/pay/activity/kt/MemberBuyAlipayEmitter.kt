/*
 * Rx source that runs the Alipay SDK's pay call with the given order string and emits the result
 * wrapped in PayResult. When the dialog's host context is not an Activity, nothing is emitted and
 * the source never completes.
 */
package com.obdario.pay.activity.kt

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.obdario.util.base64.PayResult

internal class MemberBuyAlipayEmitter<T>(private val dialog: MemberBuyDialog,
                                         private val payParams: String) : io.reactivex.ObservableOnSubscribe<PayResult> {

    override fun subscribe(it: io.reactivex.ObservableEmitter<PayResult>) {
        if (dialog.hostContext is Activity) {
            val alipay = PayTask(dialog.hostContext)
            // The false argument turns off the SDK's own loading indicator.
            val result = alipay.pay(payParams, false)
            it.onNext(PayResult(result))
        }
    }
}
