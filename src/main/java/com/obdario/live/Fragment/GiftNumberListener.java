/*
 * Applies a choice from the gift-number popup to GiftFragment and dismisses the popup after every
 * choice.
 */
package com.obdario.live.Fragment;

import com.obdario.chat.view.DefaultGiftNumberPopup;

import java.util.Map;

class GiftNumberListener implements DefaultGiftNumberPopup.GiftNumberSelectListener {

    final GiftFragment fragment;

    GiftNumberListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int pos, Object item) {
        // A null item opens the number input dialog rather than setting a count.
        if (item == null) {
            GiftFragment.showGiftNumInputDialog(this.fragment);
        } else {
            Map<String, Object> map = (Map) item;
            // The number value is cast to String, and choosing the count already shown skips the
            // text update and resetGiftSend.
            if (!fragment.giftCount.equals(map.get("number"))) {
                fragment.giftCount = (String) map.get("number");
                fragment.giftNumberText.setText(fragment.giftCount);
                fragment.resetGiftSend();
            }

        }

        this.fragment.giftNumberDialog.dismiss();
    }
}
