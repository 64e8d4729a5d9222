/*
 * Handles a PayResult from a payment. A success status publishes an app event, may show a
 * recharge-success toast and closes the recharge dialog; any other status goes to a shared result
 * display.
 */
package com.obdario.pay.view;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.util.base64.PayResult;
import com.obdario.x.recharge.RechargeManager;

import io.reactivex.functions.Consumer;

class PayResultConsumer implements Consumer {
    final RechargeFragmentDialogCommon owner;

    PayResultConsumer(RechargeFragmentDialogCommon rechargeFragmentDialogCommon) {
        owner = rechargeFragmentDialogCommon;
    }

    @Override
    public void accept(Object value) throws Exception {
        PayResult result = (PayResult) value;

        // "9000" is the only status treated as success; any other status, including null, goes to
        // showPayResult.
        if (TextUtils.equals(result.resultStatus, "9000")) {
            //支付成功
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0106"));

            // The toast appears only when jumpToSuccess returns true.
            if (RechargeManager.getInstance().jumpToSuccess(owner.getContext())) {
                ToastUtils.showToast("充值成功");
            }

            owner.dismiss();
        } else {
            CommonUtils2.showPayResult(result);
        }
    }
}
