/*
 * Completion callback for the message sent from the 105 dialog; neither success nor error changes
 * anything, and the listener passed in is not kept.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.SendResult;

class TipsSendCallback implements AsyncTaskCallback {
    TipsSendCallback(TipsDialogListener listener) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        SendResult sendResult = (SendResult) result;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }
}
