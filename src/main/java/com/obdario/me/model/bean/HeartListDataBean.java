/*
 * Holds one page of the heart list: the inherited BaseBean fields plus a list of DataBean users.
 * Both classes have getters only, so none of their methods can change them after creation.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 心动列表（喜欢我的人 / 我喜欢的人）的一页
 */
public class HeartListDataBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 列表里的一个用户。gender "1" 男 "2" 女 "3" 未知；truenameverify、avatar_verify 为 "1" 时已认证；
     * dateline 为在线状态文字，remark 为标签文字
     */
    public static class DataBean implements Serializable {

        /**
         * A fixed serial version keeps serialized users readable after compatible class changes.
         */
        private static final long serialVersionUID = 1L;

        private String userid;
        private String username;
        private String nickname;
        private String avatar;
        /**
         * age is kept as a string, as received, not as a number, and is returned without parsing.
         */
        private String age;
        private String gender;
        /**
         * nobility_level is also kept as a string and passed through unchanged.
         */
        private String nobility_level;
        private String truenameverify;
        private String avatar_verify;
        private String dateline;
        private String remark;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getNobility_level() {
            return nobility_level;
        }

        public String getTruenameverify() {
            return truenameverify;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getDateline() {
            return dateline;
        }

        public String getRemark() {
            return remark;
        }
    }
}
