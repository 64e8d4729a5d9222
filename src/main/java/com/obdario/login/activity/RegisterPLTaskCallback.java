/*
 * Request callback for RegisterPLActivity that treats error and success alike: it calls
 * GetLoadingProgress(1) and then openMainTab, so the flow goes on to the main tab whatever the
 * result.
 */
package com.obdario.login.activity;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;

class RegisterPLTaskCallback implements BaseRequestTask.ResultCallback {
    final RegisterPLActivity activity;

    RegisterPLTaskCallback(RegisterPLActivity registerplactivity) {
        activity = registerplactivity;
    }

    @Override
    public void onError(NetError neterror) {
        activity.GetLoadingProgress(1);
        activity.openMainTab();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a BaseBean.
        BaseBean basebean = (BaseBean) result;
        activity.GetLoadingProgress(1);
        activity.openMainTab();
    }
}
