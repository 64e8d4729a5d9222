/*
 * Handles the result of a gift-send request. Both paths clear fragment.giftSending first so that
 * another send can start. On success, the GiftResult data has its blind-box image blanked and is
 * passed to sendGift2. On error, a message built from the error's code and text is shown as a
 * toast when it is not blank.
 */
package com.obdario.live.streaming.Fragment;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;

class GiftRequestCallback implements AsyncTaskCallback {
    final ContentFragment fragment;

    GiftRequestCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        // The task must deliver a GiftResult, or this cast throws.
        GiftResult giftResult = (GiftResult) result;
        this.fragment.giftSending = false;
        if (giftResult.data != null) {
            // The blind-box image is set to an empty string before sendGift2 receives the data.
            giftResult.data.setBlind_box_image("");
            this.fragment.sendGift2(giftResult.data);
        }
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        this.fragment.giftSending = false;
        if (error != null) {
            try {
                String sErrno = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(this.fragment.getContext(), String.valueOf(error.getCode()), error.getMessage(), true);
                if (CommonUtils.isNotBlank(sErrno)) {
                    ToastUtils.showToast(sErrno);
                }
            } catch (Exception e) {
                // A failure while building the message is reported as a hint instead of being
                // thrown to the task runner.
                CommonUtils.reportHint("错误消息解析异常:" + e.toString());
            }
        }
    }
}
