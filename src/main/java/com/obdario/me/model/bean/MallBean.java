/*
 * Models the points mall home response as a tree of Serializable beans. The data object holds a
 * header block and a list of tabs. The header groups four entries that share the CreditBean shape.
 * Each tab carries a title and a type string. Every getter is read-only, and none of the classes
 * has a setter.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城首页：顶部积分信息和商品类型的标签页
 */
public class MallBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * This field has no setter and no initializer, so it stays null unless something outside this
     * class fills it. Check it before reading nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared static, so it can be created without an enclosing MallBean instance.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private TopInfoBean top_info;
        /**
         * The tab list may be null or empty, so check it before indexing.
         */
        private List<TagListBean> tag_list;

        public TopInfoBean getTop_info() {
            return top_info;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        /** 顶部：总积分、今日、昨日和积分明细入口 */
        public static class TopInfoBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * All four entries use the same CreditBean type, so any change to CreditBean alters
             * every one of them.
             */
            private CreditBean credit_total;
            private CreditBean credit_today;
            private CreditBean credit_yesterday;
            private CreditBean credit_detail;

            public CreditBean getCredit_total() {
                return credit_total;
            }

            public CreditBean getCredit_today() {
                return credit_today;
            }

            public CreditBean getCredit_yesterday() {
                return credit_yesterday;
            }

            public CreditBean getCredit_detail() {
                return credit_detail;
            }
        }

        /** 一项积分数字：标题、数值、图标；明细入口用 tag 链接 */
        public static class CreditBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String title;
            /**
             * The value is kept as text, so parse it before comparing or summing.
             */
            private String value;
            private String img;
            private String img_right;
            private String tag;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public String getImg() {
                return img;
            }

            public String getImg_right() {
                return img_right;
            }

            public String getTag() {
                return tag;
            }
        }

        /** 一个商品类型标签页：title 为标题，type 传给列表页 */
        public static class TagListBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String title;
            /**
             * The type is a plain String key rather than an enum, so this class does not check
             * unknown values.
             */
            private String type;

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
