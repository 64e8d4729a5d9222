/*
 * Applies a typed gift count to GiftFragment, then resets and prepares the gift send.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.StringUtils2;
import com.obdario.live.view.GiftNumInputFragmentDialog;

class GiftNumInputListener implements GiftNumInputFragmentDialog.NumInputListener {
    final GiftFragment fragment;

    GiftNumInputListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberInput(String input) {
        // Runs 350 ms later on the number view's queue; a null or empty input returns before
        // giftCount is touched.
        fragment.giftNumberText.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (StringUtils2.isNullOrEmpty(input)) {
                    return;
                }
                fragment.giftCount = input;
                fragment.giftNumberText.setText(fragment.giftCount);
                fragment.resetGiftSend();
                fragment.prepareGiftSend();
            }
        }, 350);
    }

}
