/*
 * Wraps the invite section of the invite-friends page: one DataBean with a link for the middle
 * area and a list of DetailBean entries, each pairing a text with its own link.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友页的邀请数据：middle_tag 为中间区域点击时打开的链接；DetailBean 为一条邀请说明，点击打开它的 tag
 */
public class InviteFriendInviteBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String middle_tag;
        /**
         * getDetail returns this list object itself, not a copy, so a caller that edits the
         * returned list changes this bean; an absent list stays null.
         */
        private List<DetailBean> detail;

        public String getMiddle_tag() {
            return middle_tag;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String tag;
            private String content;

            public String getTag() {
                return tag;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
