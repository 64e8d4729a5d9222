/*
 * Forwards a click on an ad-info view, together with its AdInfoBean, to the item listener of the
 * TaskImageBinder that created it.
 */
package com.obdario.me.view.adapter.binder;

import android.view.View;

import com.obdario.me.model.bean.TaskListBean;

class AdInfoClickListener implements View.OnClickListener {
    final TaskImageBinder binder;

    final TaskListBean.DataBean.AdInfoBean bean;

    AdInfoClickListener(TaskImageBinder binder, TaskListBean.DataBean.AdInfoBean bean) {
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
