/*
 * Applies a gift count confirmed in the number input dialog to the fragment, 350 ms later, on the
 * UI thread, through the number view's message queue.
 */
package com.obdario.gift.view.fragment;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.gift.view.view.GiftNumberInputDialog;

class GiftNumberInputHandler implements GiftNumberInputDialog.NumberInputCallback {
    final GiftCommonFragment fragment;

    GiftNumberInputHandler(GiftCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(final String num) {
        this.fragment.numberView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A blank entry keeps the previous number. Otherwise the count is stored, shown,
                // the countdown is reset and the fragment is told of the change, in that order.
                if (!CommonUtils.isBlank(num)) {
                    fragment.giftNumber = num;
                    GiftNumberInputHandler.this.fragment.numberView.setNumber(fragment.giftNumber);
                    fragment.resetCountdown();
                    fragment.onGiftNumberChanged();
                }
            }
        }, 350L);
    }
}
