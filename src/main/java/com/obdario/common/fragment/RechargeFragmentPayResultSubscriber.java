/*
 * Handles the outcome of an Alipay payment from the recharge dialog. On success it shows a toast
 * saying the recharge succeeded and publishes an app event; any other status goes to
 * CommonUtils2.showPayResult. The constructor ignores its dialog argument.
 */
package com.obdario.common.fragment;

import android.text.TextUtils;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.util.base64.PayResult;

import io.reactivex.functions.Consumer;

class RechargeFragmentPayResultSubscriber implements Consumer<PayResult> {
    RechargeFragmentPayResultSubscriber(RechargeFragmentDialog rechargeFragmentDialog) {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(PayResult payResult) throws Exception {
        PayResult payResult2 = payResult;
        // "9000" is Alipay's status code for a successful payment
        if (TextUtils.equals(payResult2.resultStatus, "9000")) {
            AppHelper.showToast("充值成功");
            AppUtils.sendEventString("EVENT_CODE_0106", EventPublisher.getInstance());
        } else {
            // TextUtils.equals accepts null, so a missing resultStatus also lands here.
            CommonUtils2.showPayResult(payResult2);
        }
    }
}
