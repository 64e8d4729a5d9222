package com.obdario.chat.fragment;

import com.obdario.chat.view.DefaultGiftNumberPopup;

import java.util.Map;

/**
 * The gift count popup of the video call gift panel: the custom item (no data) opens the number
 * input; a count item becomes the send count, ending a running combo when it changes. The popup is
 * hidden either way.
 */
class VideoGiftNumberListener implements DefaultGiftNumberPopup.GiftNumberSelectListener {
    final VideoGiftFragment fragment;

    VideoGiftNumberListener(VideoGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index, Object item) {
        if (item == null) {
            VideoGiftFragment.showGiftNumInputDialog(fragment);
        } else {
            Map<String, Object> map = (Map<String, Object>) item;
            String number = (String) map.get("number");
            if (number != null && !number.equals(fragment.multiClickNum)) {
                fragment.multiClickNum = number;
                fragment.giftNumberText.setText(number);
                fragment.resetMultiSendState();
            }
        }
        fragment.giftNumberPopup.dismiss();
    }
}
