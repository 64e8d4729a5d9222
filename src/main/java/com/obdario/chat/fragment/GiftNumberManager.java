package com.obdario.chat.fragment;

import com.obdario.chat.view.DefaultGiftNumberPopup;

import java.util.Map;

/**
 * The gift count popup of the chat gift panel: the custom item (no data) opens the number input;
 * a count item becomes the send count, ending a running combo when it changes. The popup is
 * dismissed either way.
 */
class GiftNumberManager implements DefaultGiftNumberPopup.GiftNumberSelectListener {
    final GiftNewChatFragment fragment;

    GiftNumberManager(GiftNewChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index, Object item) {
        if (item == null) {
            GiftNewChatFragment.showGiftNumInputDialog(fragment);
        } else {
            Map<String, Object> map = (Map<String, Object>) item;
            String number = (String) map.get("number");
            if (number != null && !number.equals(fragment.giftNumber)) {
                fragment.giftNumber = number;
                fragment.giftNumberText.setText(number);
                fragment.resetCountdown();
            }
        }
        fragment.giftNumDialog.dismiss();
    }
}
