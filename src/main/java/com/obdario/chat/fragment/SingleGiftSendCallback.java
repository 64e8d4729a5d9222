package com.obdario.chat.fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.rensavio.android.sdk.helper.toast.ToastUtils;

/**
 * The answer to a blind box gift sent from the chat gift panel: the gift the server drew (its blind
 * box image cleared) goes out through the panel's sendGiftDirect with the box and the balance
 * known when sending; a failure shows the server's message. Either way the panel may send again.
 */
class SingleGiftSendCallback implements AsyncTaskCallback {
    final GiftNewChatFragment fragment;
    final Gift gift;
    final String goldCoins;

    SingleGiftSendCallback(GiftNewChatFragment fragment, Gift gift, String goldCoins) {
        this.fragment = fragment;
        this.gift = gift;
        this.goldCoins = goldCoins;
    }

    @Override
    public void doAfterAscTaskSuccess(Object object) {
        fragment.sendingInProgress = false;
        GiftResult giftResult = (GiftResult) object;
        if (giftResult != null && giftResult.data != null && fragment.getActivity() != null) {
            giftResult.data.setBlind_box_image("");
            fragment.sendGiftDirect(giftResult.data, gift, goldCoins);
        }
    }

    @Override
    public void doAfterAscTaskError(NetError netError) {
        fragment.sendingInProgress = false;
        if (netError != null && netError.getErrorMessage() != null) {
            ToastUtils.showToast(netError.getErrorMessage());
        }
    }
}
