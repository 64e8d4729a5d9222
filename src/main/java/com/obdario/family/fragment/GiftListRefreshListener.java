/*
 * Routes list refresh events to the gift fragment. Load-more calls loadGifts with page as it
 * stands. A refresh first resets page to 0, so the list reloads from the beginning.
 */
package com.obdario.family.fragment;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.refresh.RefreshEventListener;

class GiftListRefreshListener implements RefreshEventListener {
    final FamilyAtMeGiftFragment fragment;

    GiftListRefreshListener(FamilyAtMeGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(View parent) {
        fragment.loadGifts();
    }

    @Override
    public void onRefresh(View parent) {
        fragment.page = 0;
        fragment.loadGifts();
    }
}
