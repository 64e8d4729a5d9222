/*
 * Wraps one list of daily tasks in a holder with a final reference. The caller's list is stored
 * directly, not copied, so later changes to it show through here.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务中心里的一组每日任务，由一个列表项整体显示
 */
public class TaskListContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<TaskListBean.DataBean.DailyBean> list;

    public TaskListContent(List<TaskListBean.DataBean.DailyBean> list) {
        this.list = list;
    }

    public List<TaskListBean.DataBean.DailyBean> getList() {
        return list;
    }
}
