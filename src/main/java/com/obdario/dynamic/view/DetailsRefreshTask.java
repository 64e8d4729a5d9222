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
        // Reloads page 1 and the detail. Then it refreshes only the current tab's list: tabType 1
        // is the second tab, any other value the first.
        activity.loadPage(1);

        activity.get_blog_detail_loadeddata(1);

        if (activity.tabType == 1) {
            if (activity.secondTabList != null)
                activity.secondTabList.refresh();
        } else {
            if (activity.firstTabList != null)
                activity.firstTabList.refresh();
        }
    }
}
