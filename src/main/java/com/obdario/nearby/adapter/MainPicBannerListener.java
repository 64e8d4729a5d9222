package com.obdario.nearby.adapter;

import com.obdario.nearby.view.MainPicView;

/**
 * A leftward swipe on a single-picture card, reported as a banner click with the card's position.
 */
class MainPicBannerListener implements MainPicView.NextListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.SinglePicViewHolder holder;

    MainPicBannerListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.SinglePicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNext() {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.bannerClick(holder.getAdapterPosition());
        }
    }
}
