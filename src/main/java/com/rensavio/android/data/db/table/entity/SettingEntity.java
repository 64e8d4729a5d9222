/*
 * Carries a user's privacy and recommendation settings as string flags, plus a gold-sound flag and
 * a free-form config value. The nested KEY interface lists key names for six of these settings.
 * The class implements Serializable rather than extending DBEntity, so Java serialization can
 * write it whole. Its accessors only read and write fields.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

public class SettingEntity implements Serializable {

    private String anonymous;
    private String hide_online;
    private String incognito_mode;
    private String only_like_diff_gender;
    private String only_recommend_be_my_like;
    private String select_block_colleagues;
    private String show_block_colleagues;

    public String getAnonymous() {
        return anonymous;
    }

    public String getConfig_val() {
        return config_val;
    }

    public String getGetGoldSound() {
        return getGoldSound;
    }

    public String getHide_online() {
        return hide_online;
    }

    public String getIncognito_mode() {
        return incognito_mode;
    }

    public String getOnly_like_diff_gender() {
        return only_like_diff_gender;
    }

    public String getOnly_recommend_be_my_like() {
        return only_recommend_be_my_like;
    }

    public String getSelect_block_colleagues() {
        return select_block_colleagues;
    }

    public String getShow_block_colleagues() {
        return show_block_colleagues;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setConfig_val(String config_val) {
        this.config_val = config_val;
    }

    public void setGetGoldSound(String getGoldSound) {
        this.getGoldSound = getGoldSound;
    }

    public void setHide_online(String hide_online) {
        this.hide_online = hide_online;
    }

    public void setIncognito_mode(String incognito_mode) {
        this.incognito_mode = incognito_mode;
    }

    public void setOnly_like_diff_gender(String only_like_diff_gender) {
        this.only_like_diff_gender = only_like_diff_gender;
    }

    public void setOnly_recommend_be_my_like(String only_recommend_be_my_like) {
        this.only_recommend_be_my_like = only_recommend_be_my_like;
    }

    public void setSelect_block_colleagues(String select_block_colleagues) {
        this.select_block_colleagues = select_block_colleagues;
    }

    public void setShow_block_colleagues(String show_block_colleagues) {
        this.show_block_colleagues = show_block_colleagues;
    }

    /**
     * Declared below the accessors but still set when an object is created. A new instance reads
     * "1" for the gold-sound flag and an empty string, not null, for config_val. The getter is
     * named getGetGoldSound because the field name itself starts with get.
     */
    private String getGoldSound = "1";// "1"是，"0"否
    private String config_val = "";

    /**
     * Interface members are implicitly public static final, so these are plain string constants.
     * Each value is spelled exactly like the field it refers to.
     */
    public interface KEY {
        String ANONYMOUS = "anonymous"; // 匿名聊天：1是，0否
        String INCOGNITO_MODE = "incognito_mode"; //隐身模式：1是，0否
        String HIDE_ONLINE = "hide_online";//隐藏在线：1是，0否
        String ONLY_RECOMMEND_BE_MY_LIKE = "only_recommend_be_my_like"; //不给喜欢我的人推荐：1是，0否

        /**
         * select_block_colleagues has a key here, while show_block_colleagues, getGoldSound and
         * config_val have none.
         */
        String SELECT_BLOCK_COLLEAGUES = "select_block_colleagues";



        String ONLY_LIKE_DIFF_GENDER = "only_like_diff_gender";//不给同性人推荐

    }
}
