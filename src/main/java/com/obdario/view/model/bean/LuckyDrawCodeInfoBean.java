/*
 * Wraps one DataBean payload about a code: user fields (avatar, nickname, userid), display texts,
 * open_time with its prefix, a prize_level and a list of buttons. The outer type adds only the
 * data slot to whatever BaseBean holds, so readers call getData() and then the DataBean getters.
 * Nothing is validated or converted: every value stays a String, and each field is null until its
 * setter runs.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LuckyDrawCodeInfoBean extends BaseBean {

    /**
     * Null until setData is called, so callers of getData() must check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable so it can be written along with the outer bean; for that to work,
     * button_list also needs a serializable List implementation holding serializable elements.
     */
    public static class DataBean implements Serializable{

        private String avatar;
        private String code;
        private String code_text;
        private String desc;
        private String nickname;
        private String open_text;
        private String open_time;
        private String open_time_prefix;
        private String prize_level;
        private String title;
        private String userid;
        /**
         * ButtonListBean is not imported, so it resolves from this package; the same type backs
         * the button lists in the home and prize-info beans.
         */
        private List<ButtonListBean> button_list;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it shows up
         * in this bean.
         */
        public List<ButtonListBean> getButton_list() {
            return button_list;
        }

        public String getCode() {
            return code;
        }

        public String getCode_text() {
            return code_text;
        }

        public String getDesc() {
            return desc;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpen_text() {
            return open_text;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getOpen_time_prefix() {
            return open_time_prefix;
        }

        public String getPrize_level() {
            return prize_level;
        }

        public String getTitle() {
            return title;
        }

        public String getUserid() {
            return userid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Keeps the caller's list by reference, so later edits to that list change this bean's
         * contents.
         */
        public void setButton_list(List<ButtonListBean> button_list) {
            this.button_list = button_list;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCode_text(String code_text) {
            this.code_text = code_text;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpen_text(String open_text) {
            this.open_text = open_text;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public void setOpen_time_prefix(String open_time_prefix) {
            this.open_time_prefix = open_time_prefix;
        }

        public void setPrize_level(String prize_level) {
            this.prize_level = prize_level;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
