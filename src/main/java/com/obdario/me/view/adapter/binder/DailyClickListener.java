/*
 * Forwards a click on a daily-task view, together with its DailyBean, to the item listener of the
 * TaskContentBinder that created it.
 */
package com.obdario.me.view.adapter.binder;

import android.view.View;

import com.obdario.me.model.bean.TaskListBean;

class DailyClickListener implements View.OnClickListener {
    final TaskContentBinder binder;

    final TaskListBean.DataBean.DailyBean bean;

    DailyClickListener(TaskContentBinder binder, TaskListBean.DataBean.DailyBean bean) {
        this.binder = binder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, and when none is set the click is dropped.
        if (binder.onItemClickListener != null) {
            binder.onItemClickListener.OnItemClick(v, bean);
        }
    }
}
