/*
 * Forwards any click on the view it is attached to into a gift-info query on the owning adapter,
 * always with the argument "2".
 */
package com.obdario.gift.adapter;

import android.view.View;

class GiftItemClickListener implements View.OnClickListener {
    final GiftCommonItemAdapter adapter;

    GiftItemClickListener(GiftCommonItemAdapter giftAdapter) {
        this.adapter = giftAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.queryGiftInfo("2");
    }
}
