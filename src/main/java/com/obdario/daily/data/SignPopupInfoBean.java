/*
 * Holds the data for the daily sign-in success popup as plain String fields with getters and
 * setters and no logic of its own. SignSuccessDialog reads five of these fields: the image URL,
 * the message, the HTML description, the button text and the tag it follows as a link. Because the
 * class is Serializable, an instance can travel inside a Bundle or an Intent extra. Every value
 * stays text, including counts and times, so any number parsing is left to the caller.
 */
package com.obdario.daily.data;

import java.io.Serializable;

public class SignPopupInfoBean implements Serializable {

    /**
     * SignSuccessDialog loads this URL into its main image, using placeholder -1.
     */
    private String img_url_o;
    private String tag_text;
    /**
     * Becomes the dialog's title text.
     */
    private String message;
    /**
     * Passed to DeepLinkHandler.handleUrl when the dialog's button is tapped, so it must hold a
     * target that handler can route.
     */
    private String tag;
    private String code;
    /**
     * Holds HTML markup: the dialog renders it with Html.fromHtml, and only when it is not blank.
     */
    private String double_desc;
    private String img_url_h;
    private String type;
    private String value;
    /**
     * Kept as a String like every other field, so "3" and "03" stay different values here.
     */
    private String sign_num;
    private String times;
    private String ts;

    public String getImg_url_o() {
        return img_url_o;
    }

    public void setImg_url_o(String img_url_o) {
        this.img_url_o = img_url_o;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDouble_desc() {
        return double_desc;
    }

    public void setDouble_desc(String double_desc) {
        this.double_desc = double_desc;
    }

    public String getImg_url_h() {
        return img_url_h;
    }

    public void setImg_url_h(String img_url_h) {
        this.img_url_h = img_url_h;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
