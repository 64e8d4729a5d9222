/*
 * Holds the profile card data shown inside a conversation: location text, basic profile lines, a
 * photo album bean, friend-making goal text, base info, certification entries and the
 * certification-pass record, plus flag and cert_icon kept as received. Each field goes through
 * plain accessors with no checks, so any of them may be null. Java serialization of an instance
 * also needs the album, certification and list objects it references to be serializable.
 */
package com.obdario.chat.entity;

import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：会话内查看资料卡
 */
public class UserInfoCardBean implements Serializable {
    private String userId; //用户userid
    private String flag;
    private String card_location;//距离信息
    private List<String> card_baseInfo ;//基本资料
    private AvatarListAsyncTask.AvatarListBean card_photo;//相册
    private String glob_love_txt;//交友目标
    private String base_info;//基本信息
    private List<UserInfo.CertificationInfo> certification_info;//认证信息
    private UserInfo.CertificationPass certification_pass;//认证通过信息

    private List<String> cert_icon;

    public String getBase_info() {
        return base_info;
    }

    public List<String> getCard_baseInfo() {
        return card_baseInfo;
    }

    public String getCard_location() {
        return card_location;
    }

    public AvatarListAsyncTask.AvatarListBean getCard_photo() {
        return card_photo;
    }

    public List<String> getCert_icon() {
        return cert_icon;
    }

    public List<UserInfo.CertificationInfo> getCertification_info() {
        return certification_info;
    }

    public UserInfo.CertificationPass getCertification_pass() {
        return certification_pass;
    }

    public String getFlag() {
        return flag;
    }

    public String getGlob_love_txt() {
        return glob_love_txt;
    }

    public String getUserId() {
        return userId;
    }

    public void setBase_info(String base_info) {
        this.base_info = base_info;
    }

    /**
     * The list setters keep the caller's list instance and the getters return that same instance,
     * so a change made through either side shows up in the card.
     */
    public void setCard_baseInfo(List<String> card_baseInfo) {
        this.card_baseInfo = card_baseInfo;
    }

    public void setCard_location(String card_location) {
        this.card_location = card_location;
    }

    public void setCard_photo(AvatarListAsyncTask.AvatarListBean card_photo) {
        this.card_photo = card_photo;
    }

    public void setCert_icon(List<String> cert_icon) {
        this.cert_icon = cert_icon;
    }

    public void setCertification_info(List<UserInfo.CertificationInfo> certification_info) {
        this.certification_info = certification_info;
    }

    public void setCertification_pass(UserInfo.CertificationPass certification_pass) {
        this.certification_pass = certification_pass;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGlob_love_txt(String glob_love_txt) {
        this.glob_love_txt = glob_love_txt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
