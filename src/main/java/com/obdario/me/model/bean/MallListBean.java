/*
 * Models a mall item list response. The data object carries header text, search options, tip
 * texts, a category list, an item list and a bottom entry. Categories and items reuse
 * MallCategoryBean and MallItemBean, so their local fields start at their defaults. The only
 * mutable ones are selected, category, hide and last.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城的商品列表（某个类型或搜索结果）
 */
public class MallListBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * This field has no setter, so it stays null unless something outside this class fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * show_search 为 "1" 时显示搜索框；title_show_more_line 为 "1" 时标题可多行；
     * bottom_tips 为列表底部的入口
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String right_title;
        /**
         * These flags are Strings, not booleans, so a check compares text and must treat null as
         * its own case.
         */
        private String title_show_more_line;
        private String show_search;
        private String search_tips;
        private String no_input_tips;
        private String empty_tips;
        /**
         * Either list may be null or empty, so check both before indexing.
         */
        private List<MallCategoryBean> category;
        private List<MallItemBean> list;
        /**
         * The bottom entry uses its own type, which carries a link tag instead of an id.
         */
        private BottomTipsBean bottom_tips;

        public String getTitle() {
            return title;
        }

        public String getRight_title() {
            return right_title;
        }

        public String getTitle_show_more_line() {
            return title_show_more_line;
        }

        public String getShow_search() {
            return show_search;
        }

        public String getSearch_tips() {
            return search_tips;
        }

        public String getNo_input_tips() {
            return no_input_tips;
        }

        public String getEmpty_tips() {
            return empty_tips;
        }

        public List<MallCategoryBean> getCategory() {
            return category;
        }

        public List<MallItemBean> getList() {
            return list;
        }

        public BottomTipsBean getBottom_tips() {
            return bottom_tips;
        }
    }

    /** 列表底部的入口：图标、文字和点击打开的链接 */
    public static class BottomTipsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String image;
        private String tag;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }
    }
}
