/*
 * Pages FindActivity's chat-room list from pull gestures. Pull-up advances the offset by 20 and
 * loads the next page, but only when isLoading is false; it sets isLoading itself, and nothing in
 * this class clears it. Pull-down resets the offset to 0 and reloads without checking or setting
 * isLoading.
 */
package com.obdario.find.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FindListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FindActivity activity;
    FindListRefreshListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!activity.isLoading) {
            activity.isLoading = true;
            activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            activity.refreshListView.setRefreshing(true);
            activity.offset += 20;
            activity.loadChatRoomList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = 0;
        activity.loadChatRoomList();
    }
}
