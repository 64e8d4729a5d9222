/*
 * Lets the fragment veto or record choices from the gift-count picker: interceptorClick returns
 * true to block a count, onNumberClick stores an allowed one, and onOtherClick opens the default
 * count list anchored on the tapped view.
 */
package com.obdario.gift.view.fragment;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.giftpanel.callback.NumberPickerCallback;

class GiftNumberPickerHandler implements NumberPickerCallback {
    final GiftCommonFragment fragment;

    GiftNumberPickerHandler(GiftCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean interceptorClick(String pos) {
        // Count "1" always passes. Any other count is blocked with a toast, blind-box gifts
        // checked first, then multi-click gifts; e.g. "10" on a blind-box gift shows the blind-box
        // message and returns true.
        if (!"1".equals(pos) && this.fragment.isBlindBoxGift()) {
            ToastUtils.showToast("盲盒礼物单次只能送1个哦");
            return true;
        } else if ("1".equals(pos) || !this.fragment.isMultiClickGift()) {
            return false;
        } else {
            ToastUtils.showToast("该礼物单次只能送1个哦");
            return true;
        }
    }

    @Override
    public void onNumberClick(String pos) {
        this.fragment.giftNumber = pos;
    }

    @Override
    public void onOtherClick(View view) {
        this.fragment.showDefaultGiftNumberListPop(view);
    }
}
