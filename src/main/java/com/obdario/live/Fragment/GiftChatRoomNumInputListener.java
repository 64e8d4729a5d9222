/*
 * Applies a typed gift count to GiftChatRoomFragment and then sends the selected gift at once.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.StringUtils2;
import com.obdario.live.view.GiftNumInputFragmentDialog;

class GiftChatRoomNumInputListener implements GiftNumInputFragmentDialog.NumInputListener {
    final GiftChatRoomFragment fragment;

    GiftChatRoomNumInputListener(GiftChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberInput(String input) {
        // The update runs 350 ms later on the view's queue. A null or empty input is dropped
        // there, so nothing changes and nothing is sent.
        fragment.giftNumberView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (StringUtils2.isNullOrEmpty(input)) {
                    return;
                }

                fragment.giftCount = input;
                fragment.giftNumberView.setText(fragment.giftCount);
                fragment.resetCountdown();
                fragment.sendSelectedGift();
            }
        }, 350);
    }

}
