/*
 * Models one page of points or coins detail. The data object holds a title, top markup, an
 * empty-list tip and a list of entries. Both display styles share one flat entry class, so the
 * fields a style does not use may stay null. Every field is a read-only String.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分/金币明细的一页：顶部 html、标题、空列表提示和明细
 */
public class PointListDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String top_html;
        private String empty_tips;
        /**
         * The entry list may be null or empty, so check it before indexing.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getTop_html() {
            return top_html;
        }

        public String getEmpty_tips() {
            return empty_tips;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * 一条明细。普通样式用 date（分组）、datetime、title、number、count；
     * 图片样式用 image、name、subtitle、status、time、other_tips；点击打开 tag 链接。文字可含表情
     */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String date;
        private String datetime;
        private String title;
        /**
         * The number and count are text, not numbers, so any sum needs parsing and must handle
         * null.
         */
        private String number;
        private String count;
        private String image;
        private String name;
        private String subtitle;
        /**
         * The status is free text, so compare it as a string rather than treating it as a code.
         */
        private String status;
        private String time;
        private String other_tips;
        private String tag;

        public String getDate() {
            return date;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getOther_tips() {
            return other_tips;
        }

        public String getTag() {
            return tag;
        }
    }
}
