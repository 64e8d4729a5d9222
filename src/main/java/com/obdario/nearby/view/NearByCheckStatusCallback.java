package com.obdario.nearby.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.nearby.entity.CheckStatusBean;

/**
 * Status check of a tapped banner's type, run when the list comes back. A refused check comes back
 * as an error and shows through the fragment's error path.
 */
class NearByCheckStatusCallback implements AsyncTaskCallback {
    final NearByUserFragment fragment;
    final String type;

    NearByCheckStatusCallback(NearByUserFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        CheckStatusBean bean = (CheckStatusBean) result;
        Logger.debug("NearByUserFragment", "check status " + type + ": " + (bean != null ? bean.getErrno() : -1));
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        if (error != null) {
            fragment.onNetResult(error);
        }
    }
}
