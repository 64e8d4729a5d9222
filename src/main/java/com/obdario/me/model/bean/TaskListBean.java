/*
 * Models the task center response as nested Serializable beans. The data object groups three
 * lists: scrolling text lines, ad images and daily tasks. Each leaf bean holds strings read
 * through getters. TaskListContent wraps a list of DailyBean so a group of tasks can be shown as
 * one item.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务中心列表：顶部滚动文字、广告图、每日任务。整份结果按 JSON 缓存在 key_task_list 下
 */
public class TaskListBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each list may be null when absent, so check it before iterating.
         */
        private List<TopListStringBean> top_list_string;
        private List<AdInfoBean> ad_info;
        private List<DailyBean> daily;

        /** 顶部滚动的一条文字（可含表情） */
        public static class TopListStringBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String content;

            public String getContent() {
                return content;
            }
        }

        /** 一张广告图，点击交给列表的点击回调 */
        public static class AdInfoBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String img;

            public String getImg() {
                return img;
            }
        }

        /** 一条每日任务：finished 非空且不为 "0" 时已完成，ling_button_text 为按钮文字 */
        public static class DailyBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String icon;
            private String title;
            private String reward_desc;
            /**
             * This is a String flag, so compare it as text rather than parsing it, and allow for
             * null.
             */
            private String finished;
            private String ling_button_text;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getReward_desc() {
                return reward_desc;
            }

            public String getFinished() {
                return finished;
            }

            public String getLing_button_text() {
                return ling_button_text;
            }
        }
    }
}
