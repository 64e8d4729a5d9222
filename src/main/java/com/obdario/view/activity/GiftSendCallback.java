/*
 * Callback for a gift-send task. On success, if the owning activity is still alive and the
 * response carries a gift, it broadcasts that gift's image with the count taken from the H5 gift
 * bean. Errors are ignored.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.obdario.model.entity.H5GiftBean;

class GiftSendCallback implements AsyncTaskCallback {
    final SetFaDaDaActivity.SetFaDaDaWrapper holder;
    final H5GiftBean gift;

    GiftSendCallback(SetFaDaDaActivity.SetFaDaDaWrapper wrapper, H5GiftBean gift) {
        holder = wrapper;
        this.gift = gift;
    }

    @Override
    public void doAfterAscTaskSuccess(Object response) {
        // The task can finish after the screen has closed, so the broadcast is skipped once the
        // activity is finishing or destroyed.
        if (!holder.activity.isFinishing() && !holder.activity.isDestroyed()) {
            final GiftResult dto = (GiftResult) response;
            if (dto != null) {
                final Gift g = dto.data;
                if (g != null) {
                    // The image comes from the server's result and the count from the bean that
                    // was sent; the last argument is fixed at 1.
                    CommonUtils.sendGiftBroadcast(g.getImage(), gift.getGiftCount(), 1);
                }
            }
        }
    }

    @Override
    public void doAfterAscTaskError(NetError netError) {

    }
}
