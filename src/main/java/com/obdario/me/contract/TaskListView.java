/*
 * Receives the cached task list, which may be null, the freshly cached list after a fetch, and
 * fetch failures.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.TaskListBean;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface TaskListView extends BaseView2<TaskListPresenter> {

    void onTaskListLoaded(TaskListBean bean);

    void onTaskListSaved(TaskListBean bean);

    void onTaskListError(NetError error);
}
