/*
 * Reports a tap on the popup header as index 0 with null data; the null data is what sets it apart
 * from a list row at index 0.
 */
package com.obdario.gift.view.view;

import android.view.View;

class GiftHeaderClickListener implements View.OnClickListener {
    final GiftCountPopup popup;

    GiftHeaderClickListener(GiftCountPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.selectListener != null) {
            popup.selectListener.onSelected(0, null);
        }
    }
}
