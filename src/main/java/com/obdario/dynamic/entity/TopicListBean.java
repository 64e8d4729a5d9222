/*
 * Adds to BaseBean a data list of BlogPublicTopicBean entries, which stays null until setData is
 * called.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * @desc: 话题广场
 */
public class TopicListBean extends BaseBean {

    private List<BlogPublicTopicBean> data;

    public List<BlogPublicTopicBean> getData() {
        return data;
    }

    public void setData(List<BlogPublicTopicBean> data) {
        this.data = data;
    }
}
