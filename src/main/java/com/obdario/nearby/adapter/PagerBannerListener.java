package com.obdario.nearby.adapter;

import com.obdario.nearby.view.MainPicViewPager;

/**
 * Taps on a photo-pager card: a single tap is a banner click, a double tap a card click, each with
 * the card's position at the time of the tap.
 */
class PagerBannerListener implements MainPicViewPager.BannerClickListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.ListPicViewHolder holder;

    PagerBannerListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.ListPicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void bannerClick() {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.bannerClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void doubleClick() {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onCardClick(holder.getAdapterPosition());
        }
    }
}
