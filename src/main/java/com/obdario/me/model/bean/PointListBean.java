/*
 * Models a points or coins list response whose data is a list of tabs. Each tab has a title and
 * two type strings, all read-only.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分/金币明细页的标签页
 */
public class PointListBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * This field has no setter, so it stays null unless something outside this class fills it.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    /** 一个标签页：title 为标题，type、page_type 传给明细列表 */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        /**
         * These are two separate keys, so keep them paired when passing a tab's identity on.
         */
        private String type;
        private String page_type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getPage_type() {
            return page_type;
        }
    }
}
