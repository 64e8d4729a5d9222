package com.obdario.nearby.view;

import com.obdario.nearby.adapter.JinZuanFateListAdapterNew;

/**
 * Near the end of the fate list, asks for the next page unless a request is running. The offset
 * the request sends has moved on by a page after each page that brought rows.
 */
class LoadMoreListener implements JinZuanFateListAdapterNew.OnLoadMoreListener {
    final JinZuanFateFragment fragment;

    LoadMoreListener(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.loading) {
            fragment.setLoading(true);
            fragment.requestNearbyUsers(false, false, false);
        }
    }
}
