/*
 * Runs an Alipay payment for an order-signature string when subscribed and emits the outcome as a
 * PayResult, which PayResultConsumer then checks for success.
 */
package com.obdario.more.view

import android.app.Activity
import com.rensavio.android.sdk.utils.log.Logger
import com.alipay.sdk.app.PayTask
import com.obdario.util.base64.PayResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AliPayOnSubscribe(dialog: PLBuyCoinsDialog, sign: String) : ObservableOnSubscribe<PayResult> {
    private val dialog: PLBuyCoinsDialog = dialog
    private val sign: String = sign

    override fun subscribe(emitter: ObservableEmitter<PayResult>) {
        // Only an Activity owner context can start the payment; otherwise nothing is emitted and
        // the stream never completes.
        if (dialog.ownerContext is Activity) {
            Logger.log("AliSign", "sign = " + sign)
            val pResult: PayResult = PayResult(PayTask(dialog.ownerContext as Activity).pay(sign, false))
            emitter.onNext(pResult)
        }
    }
}
