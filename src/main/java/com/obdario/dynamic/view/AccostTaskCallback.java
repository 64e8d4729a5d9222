package com.obdario.dynamic.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;

/**
 * The report of an accost sent from the details screen; the screen already shows the accost, so
 * neither the answer nor an error changes anything.
 */
class AccostTaskCallback implements AsyncTaskCallback {
    AccostTaskCallback(Dynamic_Details_Activity activity) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }
}
