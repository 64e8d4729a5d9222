/*
 * Describes one level in a list. It holds display strings (title, level, icons, banner, entrance
 * image, button text, corner icon), a NobleBuyInfo for its purchase page, a list of sample users
 * with a heading, and its own NobilityAlert.TipsBean. NobilityAlert keeps a list of these objects
 * as data. Flags such as is_promotion, selected and is_show_btn_price are plain strings, so any
 * test on them is a text comparison done by the caller.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

public class NobleLevel implements Serializable {
    /**
     * title, level, icon, icon_dynamic, img_entrance, privilege_num and is_promotion start as
     * empty strings. banner, user_list, user_list_title, btn_txt, corner_icon, selected,
     * is_show_btn_price, info and tips start null.
     */
    private String title = "";
    /**
     * level is text, so comparing two levels as strings puts "10" before "9" unless the caller
     * parses them first.
     */
    private String level = "";
    private String icon = "";
    private String icon_dynamic = "";
    private String banner;
    private String img_entrance = "";
    private NobleBuyInfo info;
    /**
     * privilege_num is also text. A caller that wants a count must parse it, and the empty default
     * yields no number.
     */
    private String privilege_num = "";
    private List<UserListItem> user_list;
    private String user_list_title;
    private String is_promotion = "";
    private String btn_txt;
    private String corner_icon;
    private String selected;
    private String is_show_btn_price;
    /**
     * This is the inner TipsBean of NobilityAlert, so an instance built in plain Java needs an
     * enclosing NobilityAlert.
     */
    private NobilityAlert.TipsBean tips;
    /**
     * A static nested record of one listed user. It has four strings, all null until set, and no
     * checks.
     */
    public static class UserListItem implements Serializable {
        private String userid;
        private String nickname;
        private String avatar;
        private String remark;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserid() {
            return userid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    public String getBanner() {
        return banner;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public String getCorner_icon() {
        return corner_icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public NobleBuyInfo getInfo() {
        return info;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public String getIs_show_btn_price() {
        return is_show_btn_price;
    }

    public String getLevel() {
        return level;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public String getSelected() {
        return selected;
    }

    public NobilityAlert.TipsBean getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<UserListItem> getUser_list() {
        return user_list;
    }

    public String getUser_list_title() {
        return user_list_title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public void setCorner_icon(String corner_icon) {
        this.corner_icon = corner_icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_dynamic(String icon_dynamic) {
        this.icon_dynamic = icon_dynamic;
    }

    public void setImg_entrance(String img_entrance) {
        this.img_entrance = img_entrance;
    }

    public void setInfo(NobleBuyInfo info) {
        this.info = info;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public void setIs_show_btn_price(String is_show_btn_price) {
        this.is_show_btn_price = is_show_btn_price;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPrivilege_num(String privilege_num) {
        this.privilege_num = privilege_num;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setTips(NobilityAlert.TipsBean tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_list(List<UserListItem> user_list) {
        this.user_list = user_list;
    }

    public void setUser_list_title(String user_list_title) {
        this.user_list_title = user_list_title;
    }
}
