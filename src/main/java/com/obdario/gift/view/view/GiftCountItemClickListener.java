/*
 * Forwards a tap on a popup list row to the popup's select listener as the row position plus the
 * adapter's item at that position; nothing happens while no listener is set.
 */
package com.obdario.gift.view.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class GiftCountItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GiftCountPopup popup;

    GiftCountItemClickListener(GiftCountPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (popup.selectListener != null) {
            popup.selectListener.onSelected(position, adapter.getItem(position));
        }
    }
}
