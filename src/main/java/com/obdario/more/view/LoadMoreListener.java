/*
 * Forwards each last-item-visible callback of the pull-to-refresh list to
 * FocusListActivity.loadFollowList, using the activity it was built with.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * 关注列表滑到底部时加载下一页（loadOffset 在每次成功加载后已经后移）
 */
class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final FocusListActivity activity;

    LoadMoreListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadFollowList();
    }
}
