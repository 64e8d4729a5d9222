/*
 * Starts the payment ticker in the new recharge dialog's marqueeFrame once the pay list request
 * succeeds with a non-empty list. The dialog's activity and marqueeFrame are read when the
 * callback fires, so both must still be set at that point.
 */
package com.obdario.common.fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.asynctask.PaylistLunboAsyncTask;
import com.obdario.common.util.CommonUtils2;

class RechargeNewFragmentPayListCallback implements com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback<PaylistLunboAsyncTask.PaylistLunboBean> {

    final RechargeNewFragmentDialog dialog;

    RechargeNewFragmentPayListCallback(RechargeNewFragmentDialog rechargeNewFragmentDialog) {
        this.dialog = rechargeNewFragmentDialog;
    }

    /**
     * A failed request is ignored: no ticker is started and no message is shown.
     */
    @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
    public void doAfterAscTaskError(NetError netError) {
    }

    @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
    public void doAfterAscTaskSuccess(PaylistLunboAsyncTask.PaylistLunboBean paylistLunboBean) {
        PaylistLunboAsyncTask.PaylistLunboBean paylistLunboBean2 = paylistLunboBean;
        if (CommonUtils.isNotEmpty(paylistLunboBean2.getPay_list())) {
            CommonUtils2.startPayTicker(this.dialog.getActivity(), this.dialog.marqueeFrame, paylistLunboBean2, 0);
        }
    }
}
