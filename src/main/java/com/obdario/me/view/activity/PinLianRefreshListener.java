/*
 * Connects the list's pull-to-refresh and load-more gestures to the activity's loadData.
 */
package com.obdario.me.view.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class PinLianRefreshListener implements OnRefreshLoadMoreListener {
   final PinLianLikeUserActivity activity;

    PinLianRefreshListener(PinLianLikeUserActivity PinLianLikeUserActivity) {
        this.activity = PinLianLikeUserActivity;
    }

    // 加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.activity.loadData();
    }

    // 刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets page to 0 before loading so the first page is fetched again; load-more
        // leaves page as the activity last set it.
        this.activity.page = 0;
        this.activity.loadData();
    }
}
