/*
 * Runs the Alipay payment for one order string and emits the outcome as a single PayResult for the
 * recharge dialog's subscriber.
 */
package com.obdario.common.fragment;

import com.alipay.sdk.app.PayTask;
import com.obdario.util.base64.PayResult;

class RechargeFragmentPayObservable implements io.reactivex.ObservableOnSubscribe<PayResult> {

    final RechargeFragmentDialog dialog;
    final String orderInfo;

    RechargeFragmentPayObservable(RechargeFragmentDialog rechargeFragmentDialog, String str) {
        this.dialog = rechargeFragmentDialog;
        this.orderInfo = str;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter<PayResult> emitter) {
        // If the fragment is detached and has no activity, the pay call is skipped and nothing is
        // emitted.
        if (this.dialog.getActivity() != null) {
            emitter.onNext(new PayResult(new PayTask(this.dialog.getActivity()).pay(this.orderInfo, false)));
        }
    }
}
