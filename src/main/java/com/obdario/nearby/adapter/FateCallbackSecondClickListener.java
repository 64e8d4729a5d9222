package com.obdario.nearby.adapter;

import android.view.View;

/**
 * A click on a card's accost/add-friend button outside friend mode, reported as an avatar click with the
 * card's position at the time of the click.
 */
class FateCallbackSecondClickListener implements View.OnClickListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.BaseFateViewHolder holder;

    FateCallbackSecondClickListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.BaseFateViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onAvatarClick(holder.getAdapterPosition());
        }
    }
}
