package com.obdario.dynamic.fragment;

import com.obdario.common.view.RefreshableView;
import com.obdario.control.tools.AppLogs;

class DynamicRefreshListener implements RefreshableView.OnRefreshListener {
    final DynamicListFragment fragment;

    DynamicRefreshListener(DynamicListFragment dynamiclistfragment) {
        fragment = dynamiclistfragment;
    }

    @Override
    public void onRefresh(RefreshableView refreshableview) {
        AppLogs.logErrorDefault("=====加锁下拉控件===加载刷新数据=====");
        // Pull-down refresh restarts paging: pageIndex returns to 0 first, so the first page is
        // fetched again. While a page is still loading the pull is dropped and its offset kept.
        if (!fragment.loading) {
            fragment.pageIndex = 0;
        }
        DynamicListFragment.loadPage(fragment, 9);
    }
}
