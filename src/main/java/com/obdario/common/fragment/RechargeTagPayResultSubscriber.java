/*
 * Handles the Alipay outcome for the tag recharge dialog. Status "9000" shows a recharge success
 * toast, and any other status goes to CommonUtils2.showPayResult. Unlike the plain recharge
 * handler, success publishes no event.
 */
package com.obdario.common.fragment;

import android.text.TextUtils;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.util.base64.PayResult;

import io.reactivex.functions.Consumer;

class RechargeTagPayResultSubscriber implements Consumer<PayResult> {
    RechargeTagPayResultSubscriber(RechargeTagFragmentDialog rechargeTagFragmentDialog) {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(PayResult payResult) throws Exception {
        PayResult payResult2 = payResult;
        // "9000" is Alipay's status code for a successful payment
        if (TextUtils.equals(payResult2.resultStatus, "9000")) {
            AppHelper.showToast("充值成功");
        } else {
            // A null resultStatus also reaches this branch, because TextUtils.equals handles null.
            CommonUtils2.showPayResult(payResult2);
        }
    }
}
