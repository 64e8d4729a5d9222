/*
 * Holds one user row of profile strings, relationship markers and visit times, plus two values
 * used only for list display. Implementing MultiItemEntity lets a multi-type adapter call
 * getItemType to pick each row's layout, and Serializable lets the whole row be serialized as one
 * object.
 */
package com.obdario.nearby.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BackLookBean implements Serializable, MultiItemEntity{

    /**
     * userid :
     * username :
     * nickname :
     * avatar :
     * avatar_verify :
     * age :
     * gender :
     * signtext :
     * truenameverify :
     * like :
     * unlike : 取消关注
     * flag :
     * dateline :
     * remark :
     * is_show :
     * view_time :
     * button :
     */

    private String userid;
    private String username;
    private String nickname;
    private String avatar;
    private String avatar_verify;
    /**
     * Age and every other numeric-looking field is kept as a String, so any arithmetic or
     * comparison needs a parse by the caller, and every String field is null until set.
     */
    private String age;
    private String gender;
    private String signtext;
    private String truenameverify;
    private String nobility_level;
    /**
     * like and unlike hold text, not booleans; the key notes above show unlike carrying a label,
     * so both are read as display strings.
     */
    private String like;
    private String unlike;
    private String flag;
    private String dateline;
    private String remark;
    private String is_show;
    private String view_time;
    private String button;
    /**
     * Defaults to false; the getter and setter are named isShowNew and setShowNew, so bean-style
     * tools see the property as showNew while the field keeps its is prefix.
     */
    private boolean isShowNew;
    private String last_visit_time;



    /**
     * accost, mutual_like, dateTime and empty_tips sit outside the key list above; like the rest,
     * they stay null until a setter or deserializer fills them.
     */
    private String accost;

    private String mutual_like;

    private String dateTime;

    private String empty_tips;


    /**
     * Default 0: a row whose type is never set reports type 0 to the adapter, so rows needing
     * another layout must get setItemType before being handed over.
     */
    private int itemType;
    /**
     * A stored number with no link to the row's real list position; whoever sets it must keep it
     * current if rows are inserted, removed or moved.
     */
    private int adapterIndex;

    public String getAccost() {
        return accost;
    }

    public void setAccost(String accost) {
        this.accost = accost;
    }

    public int getAdapterIndex() {
        return adapterIndex;
    }

    public void setAdapterIndex(int adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }




    public String getMutual_like() {
        return mutual_like;
    }

    public void setMutual_like(String mutual_like) {
        this.mutual_like = mutual_like;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUnlike() {
        return unlike;
    }

    public void setUnlike(String unlike) {
        this.unlike = unlike;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public boolean isShowNew() {
        return isShowNew;
    }

    public void setShowNew(boolean showNew) {
        isShowNew = showNew;
    }

    public String getLast_visit_time() {
        return last_visit_time;
    }

    public void setLast_visit_time(String last_visit_time) {
        this.last_visit_time = last_visit_time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEmpty_tips() {
        return empty_tips;
    }

    public void setEmpty_tips(String empty_tips) {
        this.empty_tips = empty_tips;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Changing this for a row already on screen only shows once the adapter rebinds that row.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
