/*
 * Runs an Alipay payment for one order string when subscribed and emits the SDK's raw result
 * wrapped in a PayResult, so the owning recharge dialog can react to it.
 */
package com.obdario.pay.view;

import com.alipay.sdk.app.PayTask;
import com.obdario.util.base64.PayResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AlipayEmitter implements ObservableOnSubscribe<PayResult> {
    final RechargeFragmentDialogCommon owner;
    final String orderInfo;

    AlipayEmitter(RechargeFragmentDialogCommon rechargeFragmentDialogCommon, String s) {
        owner = rechargeFragmentDialogCommon;
        orderInfo = s;
    }

    @Override
    public void subscribe(ObservableEmitter<PayResult> emitter) {
        // A PayTask needs an attached activity; without one, nothing is emitted.
        if (owner.getActivity() == null) {
            return;
        }

        PayTask task = new PayTask(owner.getActivity());

        String result = task.pay(orderInfo, false);

        emitter.onNext(new PayResult(result));

    }
}
