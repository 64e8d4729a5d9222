/*
 * Routes the outcome of the accost report started by BlogPresenter.sendGift; errors go to the
 * presenter's invite and comment views, while a success is cast to AccostResult and not passed on.
 */
package com.obdario.dynamic.view2;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AccostResult;

class AccostCallback implements AsyncTaskCallback {

    final BlogPresenter presenter;

    AccostCallback(BlogPresenter blogPresenter) {
        this.presenter = blogPresenter;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        AccostResult accostResult = (AccostResult) result;
    }

    @Override
    public void doAfterAscTaskError(NetError netError) {
        // Views are read from the presenter when the callback runs, so views cleared by detach
        // receive nothing.
        if (presenter.inviteView != null) {
            presenter.inviteView.onNetResult(netError);
        }
        if (presenter.dynamicView != null) {
            presenter.dynamicView.onNetResult(netError);
        }
    }
}
