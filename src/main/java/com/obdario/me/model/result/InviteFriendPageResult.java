/*
 * Holds the invite page payload in a nested DataBean. The payload has string flags and counts,
 * html texts, and three lists for invite codes, share channels and invited users. Counts and flags
 * stay strings, so they need parsing before any arithmetic or boolean use.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.InviteCodeBean;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.me.model.bean.InviteFriendUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友（或红娘邀请）页：说明文字、邀请码、分享渠道、已邀请的人
 */
public class InviteFriendPageResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * No setter; may be null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_matchmaker 为 "1" 时是红娘；refresh_enable 为 "1" 时邀请码可以刷新；remain_num 为剩余可邀请数；
     * content、content_1、rules_desc 为 html 文字
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String is_matchmaker;
        private String refresh_enable;
        /**
         * Kept as a String, not an int; may be null.
         */
        private String remain_num;
        private String content;
        private String content_1;
        private String rules_desc;
        private List<InviteCodeBean> code_list;
        private List<InviteFriendShareBean> invite_data;
        /**
         * The invited users, also named data inside the outer data field.
         */
        private List<InviteFriendUserBean> data;

        public String getIs_matchmaker() {
            return is_matchmaker;
        }

        public String getRefresh_enable() {
            return refresh_enable;
        }

        /**
         * refresh_enable is the only field with a setter, so it alone can change without a new
         * page result.
         */
        public void setRefresh_enable(String refresh_enable) {
            this.refresh_enable = refresh_enable;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public String getContent() {
            return content;
        }

        public String getContent_1() {
            return content_1;
        }

        public String getRules_desc() {
            return rules_desc;
        }

        public List<InviteCodeBean> getCode_list() {
            return code_list;
        }

        public List<InviteFriendShareBean> getInvite_data() {
            return invite_data;
        }

        public List<InviteFriendUserBean> getData() {
            return data;
        }
    }
}
