package com.obdario.nearby.adapter;

import com.obdario.common.util.TapGestureHelper;

/**
 * Taps on a single-picture card: a single tap is an item click, a double tap a card click, each
 * with the card's position at the time of the tap.
 */
class ItemPicClickListener implements TapGestureHelper.TapListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.SinglePicViewHolder holder;

    ItemPicClickListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.SinglePicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDoubleTap2() {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onCardClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void onSingleTapConfirmed2() {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.itemClick(holder.getAdapterPosition());
        }
    }
}
