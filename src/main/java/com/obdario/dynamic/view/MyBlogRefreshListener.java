/*
 * Refresh and load-more both mark MyBlogActivity as refreshing and call loadBlogs.
 */
package com.obdario.dynamic.view;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MyBlogRefreshListener implements OnRefreshLoadMoreListener {
    final MyBlogActivity activity;

    MyBlogRefreshListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps the current pageOffset, so loadBlogs continues from where the last page
        // ended.
        activity.setRefreshing(true);
        activity.loadBlogs();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 从第一页重新加载
        activity.pageOffset = 0;
        activity.setRefreshing(true);
        activity.loadBlogs();
    }
}
