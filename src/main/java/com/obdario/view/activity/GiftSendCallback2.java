/*
 * Callback for a gift send task started from SetHelpActivity: on success it fires a gift broadcast
 * using the returned image and the gift count from the H5GiftBean it was built with.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.model.entity.H5GiftBean;

class GiftSendCallback2 implements AsyncTaskCallback {
    final SetHelpActivity activity;
    final H5GiftBean gift;

    GiftSendCallback2(SetHelpActivity activity, H5GiftBean gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        GiftResult giftResult = (GiftResult) result;
        // Skips the broadcast when the screen is finishing or destroyed, or when the result or its
        // data is null.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed() && giftResult != null && giftResult.data != null) {
            CommonUtils.sendGiftBroadcast(giftResult.data.getImage(), this.gift.getGiftCount(), 1);
        }

    }
}
