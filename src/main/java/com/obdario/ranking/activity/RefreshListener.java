/*
 * Connects the pull-to-refresh and load-more gestures on LoveHomeActivity to its presenter, which
 * must be a LoveHomePresenterImpl. A refresh resets pageOffset to 0 and requests both the home
 * data and the first page of the list. Load-more requests the list at the current pageOffset and
 * pageSize; pageOffset is not advanced here.
 */
package com.obdario.ranking.activity;

import androidx.annotation.NonNull;

import com.obdario.ranking.presenter.LoveHomePresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RefreshListener implements OnRefreshLoadMoreListener {


    private final LoveHomeActivity activity;

    RefreshListener(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHomeList(activity.receiverId, activity.loveUserId, activity.chatType, String.valueOf(activity.pageOffset), String.valueOf(activity.pageSize));
        // Clears the layout's no-more-data state right after the next page is requested.
        activity.refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.pageOffset = 0;
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHome(activity.receiverId, activity.loveUserId, activity.chatType);
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHomeList(activity.receiverId, activity.loveUserId, activity.chatType, String.valueOf(activity.pageOffset), String.valueOf(activity.pageSize));
    }
}
