/*
 * Drives paging for the intimacy list from the refresh layout. A pull to refresh resets the
 * fragment's offset to 0 before loading, so the first page is fetched. Load more calls loadData
 * with the offset left as it is.
 */
package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class IntimacyRefreshListener implements OnRefreshLoadMoreListener {
    final IntimacyListFragment fragment;

    IntimacyRefreshListener(IntimacyListFragment intimacyListFragment) {
        this.fragment = intimacyListFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        fragment.offset = 0;
        fragment.loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        fragment.loadData();
    }
}
