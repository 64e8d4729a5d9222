package com.obdario.dynamic.view;

/**
 * 详情页刷新任务
 */
class DetailsRefreshTask implements Runnable {
    final Dynamic_Details_Activity activity;

    DetailsRefreshTask(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the loading footer and the refresh header, then ends the pull of the current tab's
        // list (tab 1 the praise list, any other the comment list), which shows refreshState.
        activity.showLoadingHeaderFooter(1);

        activity.showRefreshHeader(1);

        if (activity.tabIndex == 1) {
            if (activity.praiseListView != null)
                activity.praiseListView.onRefreshComplete();
        } else {
            if (activity.commentListView != null)
                activity.commentListView.onRefreshComplete();
        }
    }
}
