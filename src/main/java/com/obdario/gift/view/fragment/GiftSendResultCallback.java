/*
 * Handles the outcome of an asynchronous gift send for GiftCommonFragment. Both paths clear
 * sendingInProgress first, so another send can start. Errors go to the fragment's error handler. A
 * successful GiftResult is adjusted by chat source, then passed to sendGiftResult with the stored
 * gift and message.
 */
package com.obdario.gift.view.fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;

class GiftSendResultCallback
        implements AsyncTaskCallback {
    final GiftCommonFragment fragment;
    final Gift gift;
    final String message;

    GiftSendResultCallback(GiftCommonFragment fragment, Gift gift, String message) {
        this.fragment = fragment;
        this.gift = gift;
        this.message = message;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        this.fragment.sendingInProgress = false;
        if (error != null) {
            this.fragment.handleErrorAction(error);
        }
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        // The cast assumes the task yields a GiftResult; any other type throws ClassCastException.
        GiftResult giftResult = (GiftResult)result;
        this.fragment.sendingInProgress = false;
        if (giftResult.data != null) {
            // Nothing is delivered without a gift, or once the fragment has no activity.
            if (this.gift != null && this.fragment.getActivity() != null) {
                // Only the "new_chat" and "love_home" sources deliver a result. New chat clears
                // the blind box image; love home stamps its comefrom code and love user id. Any
                // other source ends here.
                if ("new_chat".equals(this.fragment.chatSource)) {
                    giftResult.data.setBlind_box_image("");
                    GiftCommonFragment.sendGiftResult(this.fragment, this.gift, giftResult.data, this.message);
                } else if ("love_home".equals(this.fragment.chatSource)) {
                    giftResult.data.setComefrom(this.fragment.comefromCode);
                    giftResult.data.setLove_userid(this.fragment.loveUserId);
                    GiftCommonFragment.sendGiftResult(this.fragment, this.gift, giftResult.data, this.message);
                }
            }
        }
    }
}
