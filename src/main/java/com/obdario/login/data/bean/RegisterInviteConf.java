package com.obdario.login.data.bean;

import java.io.Serializable;

/**
 * Serializable holder for the texts and the button image shown in the registration invite-code
 * flow. It has one getter and one setter per field and does no validation, so any field can stay
 * null.
 */
public class RegisterInviteConf implements Serializable {
    /**
     * invite_title_text	前导标题文字
     * invite_button_text	输入邀请码文字
     * invite_button_img	邀请按钮图片
     * sure_title_text	输入确认提示标题
     * sure_bottom_text	输入确认底部提示文字
     */
    private String invite_title_text;
    private String invite_button_text;
    private String invite_button_img;
    private String sure_title_text;
    private String sure_bottom_text;

    /**
     * Getters return the stored reference directly, or null if it was never set.
     */
    public String getInvite_button_img() {
        return invite_button_img;
    }

    public String getInvite_button_text() {
        return invite_button_text;
    }

    public String getInvite_title_text() {
        return invite_title_text;
    }

    public String getSure_bottom_text() {
        return sure_bottom_text;
    }

    public String getSure_title_text() {
        return sure_title_text;
    }

    /**
     * Setters store the given value as is, null included, without trimming or checking it.
     */
    public void setInvite_button_img(String invite_button_img) {
        this.invite_button_img = invite_button_img;
    }

    public void setInvite_button_text(String invite_button_text) {
        this.invite_button_text = invite_button_text;
    }

    public void setInvite_title_text(String invite_title_text) {
        this.invite_title_text = invite_title_text;
    }

    public void setSure_bottom_text(String sure_bottom_text) {
        this.sure_bottom_text = sure_bottom_text;
    }

    public void setSure_title_text(String sure_title_text) {
        this.sure_title_text = sure_title_text;
    }
}
