package com.obdario.dynamic.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.control.tools.AppLogs;

/**
 * 上拉刷新监听
 */
class PullUpRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;

    /**
     * 构造函数
     *
     */
    PullUpRefreshListener(MyRelativeBlogActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLastItemVisible() {
        AppLogs.logWithLevel(5, "dev_user", "已经拉到底部");
        // When the isRefreshing() check is false, the list switches to pull-from-end mode and shows
        // refreshing before more blogs load.
        if (!activity.blogListView.isRefreshing()) {
            activity.blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            activity.blogListView.setRefreshing(true);
            activity.loadBlogs();
        }
    }
}
