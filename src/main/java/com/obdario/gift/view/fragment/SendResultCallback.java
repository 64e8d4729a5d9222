/*
 * Receives the outcome of an asynchronous send task for GiftCommonFragment. On success the result
 * is cast to SendResult, which throws ClassCastException for any other type.
 */
package com.obdario.gift.view.fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.SendResult;

class SendResultCallback implements AsyncTaskCallback {
    SendResultCallback(GiftCommonFragment fragment) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object taskResult) {
        SendResult sendResult = (SendResult) taskResult;
    }

    @Override
    public void doAfterAscTaskError(NetError errorInfo) {
    }
}
