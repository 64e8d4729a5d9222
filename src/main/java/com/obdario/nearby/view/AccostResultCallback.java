package com.obdario.nearby.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AccostResult;

/**
 * Callback of the nearby list's accost result report. The result only has to be an AccostResult;
 * errors get no handling here.
 */
class AccostResultCallback implements AsyncTaskCallback {
    AccostResultCallback(NearByUserFragment fragment) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object accostData) {
        AccostResult accostResult = (AccostResult) accostData;
    }

    @Override
    public void doAfterAscTaskError(NetError netException) {
    }
}
