/*
 * Wraps one DataBean reached through getData(), holding user fields (avatar, nickname, userid),
 * display texts, a prize_name and two lists, one of ButtonListBean and one of PrizeList entries.
 * PrizeList is nested in the outer class rather than in DataBean, so outside code names it
 * LuckyDrawPrizeInfoBean.PrizeList, even though only DataBean refers to it here. Everything is
 * stored and returned as given, with no copying or checks, and each field stays null until it is
 * set.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LuckyDrawPrizeInfoBean extends BaseBean {

    /**
     * Null until setData runs, so readers must check it before calling any DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, but for a whole tree to serialize, its two lists must also be serializable
     * implementations holding serializable elements.
     */
    public static class DataBean implements Serializable{

        private String avatar;
        private String desc;
        private String nickname;
        private String open_text;
        private String prize_name;
        private String title;
        private String userid;
        private List<ButtonListBean> button_list;
        /**
         * Refers to the outer class's nested PrizeList, which is visible here by its simple name
         * because DataBean is nested in the same outer class.
         */
        private List<PrizeList> prize_list;

        public String getAvatar() {
            return avatar;
        }

        public String getDesc() {
            return desc;
        }

        public String  getNickname() {
            return nickname;
        }

        public String getOpen_text() {
            return open_text;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getTitle() {
            return title;
        }

        public String getUserid() {
            return userid;
        }

        public List<ButtonListBean> getButton_list() {
            return button_list;
        }

        /**
         * Returns the live list, so edits made by a caller change this bean.
         */
        public List<PrizeList> getPrize_list() {
            return prize_list;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setButton_list(List<ButtonListBean> button_list) {
            this.button_list = button_list;
        }

        public void setPrize_list(List<PrizeList> prize_list) {
            this.prize_list = prize_list;
        }

    }
    /**
     * Static and Serializable, so entries can be created and serialized without a
     * LuckyDrawPrizeInfoBean instance.
     */
    public static class PrizeList implements Serializable{

        private String code;
        /**
         * prize_color is an uninterpreted String; no color parsing happens here, so a malformed
         * value only fails where a caller parses it.
         */
        private String prize_color;
        private String prize_desc;
        private String prize_image;
        /**
         * prize_level is a String, as it is in LuckyDrawCodeInfoBean, so comparisons between the
         * two work on text unless the values are parsed.
         */
        private String prize_level;

        public String getCode() {
            return code;
        }

        public String getPrize_color() {
            return prize_color;
        }

        public String getPrize_desc() {
            return prize_desc;
        }

        public String getPrize_image() {
            return prize_image;
        }

        public String getPrize_level() {
            return prize_level;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPrize_color(String prize_color) {
            this.prize_color = prize_color;
        }

        public void setPrize_desc(String prize_desc) {
            this.prize_desc = prize_desc;
        }

        public void setPrize_image(String prize_image) {
            this.prize_image = prize_image;
        }

        public void setPrize_level(String prize_level) {
            this.prize_level = prize_level;
        }
    }
}
