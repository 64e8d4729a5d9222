/*
 * Handles the result of a gift-send request for the circle gift view. Both paths clear the view's
 * requesting flag first. Success passes the returned gift data on to sendGift; failure turns the
 * error code and message into a toast.
 */
package com.obdario.chat.view;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;

class CircleGiftTaskCallback implements AsyncTaskCallback {
    final CircleGiftMultiView view;

    CircleGiftTaskCallback(CircleGiftMultiView circleGiftMultiView) {
        this.view = circleGiftMultiView;
    }

    @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
    public void doAfterAscTaskSuccess(Object taskResult) {
        GiftResult giftResult = (GiftResult) taskResult;
        this.view.requesting = false;
        // With no data nothing is sent, but requesting has already been cleared.
        if (giftResult.data == null) {
            return;
        }
        Gift gift = this.view.gift;
        // Only a gift whose source is "lovehome" keeps the blind box image and has its source and
        // love user id copied from the view's gift. Any other gift, including a null view gift,
        // has the blind box image blanked.
        if (gift == null || !"lovehome".equals(gift.getComefrom())) {
            giftResult.data.setBlind_box_image("");
        } else {
            giftResult.data.setComefrom(this.view.gift.getComefrom());
            giftResult.data.setLove_userid(this.view.gift.getLove_userid());
        }
        this.view.sendGift(giftResult.data);
    }

    @Override // com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
    public void doAfterAscTaskError(NetError netError) {
        this.view.requesting = false;
        if (netError != null) {
            try {
                // Parsing the message can throw; the catch reports the exception text instead of
                // letting it escape the callback.
                String message = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(this.view.getContext(), String.valueOf(netError.getErrorCode()), netError.getErrorMsg(), true);
                if (CommonUtils.isNotBlank(message)) {
                    ToastUtils.show(message);
                }
            } catch (Exception e) {
                CommonUtils.reportHint(AppUtils.newStringBuilder("错误消息解析异常:").append(e.toString()).toString());
            }
        }
    }
}
