/*
 * Async task callback for UserDetailActivity5 that takes no action on either outcome: errors are
 * ignored and a successful result is only cast to BaseBean.
 */
package com.obdario.login.activity;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

class BaseBeanTaskCallback implements AsyncTaskCallback {
    BaseBeanTaskCallback(UserDetailActivity5 userdetailactivity5) {
    }

    @Override
    public void doAfterAscTaskError(NetError neterror) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object taskResult) {
        // The cast throws ClassCastException if the task result is not a BaseBean.
        BaseBean basebean = (BaseBean) taskResult;
    }
}
