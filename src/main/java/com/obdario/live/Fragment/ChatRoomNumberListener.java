/*
 * Applies a choice from the gift-number popup to GiftChatRoomFragment and closes the popup in
 * every case.
 */
package com.obdario.live.Fragment;

import com.obdario.chat.view.DefaultGiftNumberPopup;

import java.util.Map;

class ChatRoomNumberListener implements DefaultGiftNumberPopup.GiftNumberSelectListener {

    final GiftChatRoomFragment fragment;

    ChatRoomNumberListener(GiftChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int pos, Object item) {
        // A null item opens the free-input dialog instead of picking a preset count.
        if (item == null) {
            GiftChatRoomFragment.showGiftNumInputDialog(this.fragment);
        } else {
            Map<String, Object> map = (Map) item;
            // Choosing the count already shown leaves the text and the countdown untouched; a
            // different count updates both.
            if (!fragment.giftCount.equals(map.get("number"))) {
                fragment.giftCount = (String) map.get("number");
                fragment.giftNumberView.setText(fragment.giftCount);
                fragment.resetCountdown();
            }

        }

        this.fragment.numberDialog.dismiss();
    }

}
