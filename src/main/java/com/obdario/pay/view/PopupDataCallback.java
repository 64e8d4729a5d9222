/*
 * Receives recharge popup data loaded asynchronously and hands it to the owning dialog, first
 * storing it with setRechargeData and then calling bindRechargeData.
 */
package com.obdario.pay.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.pay.model.GetRechargePopupBean;

class PopupDataCallback implements AsyncTaskCallback {
    final RechargeFragmentDialogCommon owner;

    PopupDataCallback(RechargeFragmentDialogCommon common) {
        this.owner = common;
    }

    @Override
    public void doAfterAscTaskSuccess(Object data) {
        GetRechargePopupBean bean = (GetRechargePopupBean) data;

        // Binding is skipped when the activity is gone, finishing or destroyed, when the fragment
        // is detached, or when the response has no data.
        if (owner.getActivity() == null ||
                owner.getActivity().isFinishing() ||
                owner.getActivity().isDestroyed() ||
                owner.isDetached() ||
                bean == null || bean.getData() == null) {
            return;
        }

        // Without a root view there is nothing to bind into.
        if (owner.rootView == null) {
            return;
        }

        owner.setRechargeData(bean.getData());

        owner.bindRechargeData();

    }

    /**
     * Errors are ignored, and the dialog stays as it was.
     */
    @Override
    public void doAfterAscTaskError(NetError error) {

    }
}
