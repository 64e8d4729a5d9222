/*
 * Adapts the accost task's generic AsyncTaskCallback to an AccostListener. Errors are forwarded as
 * a code and a message, and successes as the AccostInfo held in the result's data field.
 */
package com.obdario.accost;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AccostResult;
import com.obdario.live.entity.AccostInfo;

class AccostTaskCallback implements AsyncTaskCallback {
    final AccostListener callback;

    AccostTaskCallback(AccostSender sender,AccostListener callback) {
        this.callback = callback;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        if (callback != null) {
            callback.onFail(error.getCode(),error.getMessage());
        }

    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        // The result must be an AccostResult, or this cast throws ClassCastException.
        AccostResult bean = (AccostResult) result;
        if (callback != null) {
            AccostInfo info = bean.data;
            callback.onSuccess(info);
        }
    }
}
