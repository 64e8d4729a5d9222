package com.obdario.chat.fragment;

import com.obdario.common.util.StringUtils2;
import com.obdario.live.view.GiftNumInputFragmentDialog;

/**
 * The custom gift count typed in the number input of a gift panel of this package (the video call
 * one or the chat one): after the input closes (350 ms), a non-empty count becomes the send count,
 * a running combo ends and the selected gift is sent, as in the live gift panel.
 */
class GiftNumInputListener implements GiftNumInputFragmentDialog.NumInputListener {
    final VideoGiftFragment videoFragment;
    final GiftNewChatFragment chatFragment;

    GiftNumInputListener(VideoGiftFragment fragment) {
        this.videoFragment = fragment;
        this.chatFragment = null;
    }

    GiftNumInputListener(GiftNewChatFragment fragment) {
        this.videoFragment = null;
        this.chatFragment = fragment;
    }

    @Override
    public void onNumberInput(final String input) {
        android.widget.TextView numberText = videoFragment != null ? videoFragment.giftNumberText : chatFragment.giftNumberText;
        numberText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils2.isNullOrEmpty(input)) {
                    return;
                }
                if (videoFragment != null) {
                    videoFragment.multiClickNum = input;
                    videoFragment.giftNumberText.setText(input);
                    videoFragment.resetMultiSendState();
                    videoFragment.sendSelectedGift();
                } else {
                    chatFragment.giftNumber = input;
                    chatFragment.giftNumberText.setText(input);
                    chatFragment.resetCountdown();
                    chatFragment.sendSelectedGift(false);
                }
            }
        }, 350);
    }
}
