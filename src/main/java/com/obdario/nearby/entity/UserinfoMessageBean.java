/*
 * Holds the data for one entry of a user list, extending UserinfoBase with identity fields,
 * counters, two honors, verification objects, tags and display flags. It does no work of its own:
 * each accessor reads or writes one field, and nothing keeps related fields in step. Two such
 * pairs sit side by side: follow as a String beside the boolean isFollowed, and show_lines as a
 * String beside the int showLines. Code that sets one member of a pair must also set the other if
 * both are read. No field has an initializer, so strings and objects start null, booleans false
 * and showLines 0.
 */
package com.obdario.nearby.entity;

import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情列表
 */

public class UserinfoMessageBean extends UserinfoBase implements Serializable {

    /**
     * id and userId are separate fields with separate accessors. Setting one does not change the
     * other, so a reader must use whichever one the writer filled.
     */
    private String id; //用户id

    private String name;

    private String age; // 年龄

    private String gender; //性别

    private String vip_icon;

    private String summary; //签名

    private String beZan; //获赞

    private String beLove;

    /**
     * flag is opaque text here. Nothing in this class reads or checks its value.
     */
    private String flag;

    private String distance; // 距离

    private String follow; //是否已关注

    private String show_lines;

    private String userId;

    /**
     * isShow_medal returns false until it is set, whatever medalEntityList holds.
     */
    private boolean show_medal;

    private List<MedalEntity> medalEntityList;

    /**
     * Both honors use the same UserHonor type, which has no kind marker besides its name and title
     * strings. Only the field they sit in tells them apart, so swapping the setters swaps their
     * meaning silently.
     */
    private UserHonor tuhaoHonor;

    private UserHonor meiliHonor;

    private UserInfo.CertificationPass certification_pass;

    private UserInfo.EducationVerify education_verify;

    private MyNobilityInfo guizuInfo;

    private List<UserInfo.BasicInfoDetail> tags;

    private String vehicle_icon;

    /**
     * showGuizu and guizuInfo are independent. The flag can be true while guizuInfo is null, so
     * readers must check both.
     */
    private boolean showGuizu;

    /**
     * A count held as text. Parse it before any arithmetic, and handle null.
     */
    private String lightup_num; // 点灯数

    private String nickname_color; // 昵称颜色

    /**
     * The accessors are isRedName and setRedName, so bean-style tools see a property named redName
     * while the field itself is named isRedName.
     */
    private boolean isRedName; // 红名判断 true显示

    /**
     * Not derived from follow. Both must be updated together when the follow state changes.
     */
    private boolean isFollowed; // 是否已关注

    private boolean showMore; // 是否需要展开

    /**
     * The int twin of show_lines. It starts at 0, and this class never parses show_lines into it.
     */
    private int showLines; // 展开收起行数

    /**
     * Null until set. An empty list and a missing list are different states here.
     */
    private List<InviteFriendShareBean> invite_data;

    public boolean isShow_medal() {
        return show_medal;
    }

    public void setShow_medal(boolean show_medal) {
        this.show_medal = show_medal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBeLove() {
        return beLove;
    }

    public void setBeLove(String beLove) {
        this.beLove = beLove;
    }

    public String getBeZan() {
        return beZan;
    }

    public void setBeZan(String beZan) {
        this.beZan = beZan;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_lines() {
        return show_lines;
    }

    public void setShow_lines(String show_lines) {
        this.show_lines = show_lines;
    }

    public List<MedalEntity> getMedalEntityList() {
        return medalEntityList;
    }

    public void setMedalEntityList(List<MedalEntity> medalEntityList) {
        this.medalEntityList = medalEntityList;
    }

    public UserHonor getTuhaoHonor() {
        return tuhaoHonor;
    }

    public void setTuhaoHonor(UserHonor tuhaoHonor) {
        this.tuhaoHonor = tuhaoHonor;
    }

    public UserHonor getMeiliHonor() {
        return meiliHonor;
    }

    public void setMeiliHonor(UserHonor meiliHonor) {
        this.meiliHonor = meiliHonor;
    }

    public UserInfo.CertificationPass getCertification_pass() {
        return certification_pass;
    }

    public void setCertification_pass(UserInfo.CertificationPass certification_pass) {
        this.certification_pass = certification_pass;
    }

    public UserInfo.EducationVerify getEducation_verify() {
        return education_verify;
    }

    public void setEducation_verify(UserInfo.EducationVerify education_verify) {
        this.education_verify = education_verify;
    }

    public MyNobilityInfo getGuizuInfo() {
        return guizuInfo;
    }

    public void setGuizuInfo(MyNobilityInfo guizuInfo) {
        this.guizuInfo = guizuInfo;
    }

    public List<UserInfo.BasicInfoDetail> getTags() {
        return tags;
    }

    public void setTags(List<UserInfo.BasicInfoDetail> tags) {
        this.tags = tags;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public boolean isShowGuizu() {
        return showGuizu;
    }

    public void setShowGuizu(boolean showGuizu) {
        this.showGuizu = showGuizu;
    }

    public String getLightup_num() {
        return lightup_num;
    }

    public void setLightup_num(String lightup_num) {
        this.lightup_num = lightup_num;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public boolean isRedName() {
        return isRedName;
    }

    public void setRedName(boolean redName) {
        // Assigns without this. because the parameter redName and the field isRedName have
        // different names.
        isRedName = redName;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        // Same pattern as setRedName: the parameter followed writes the field isFollowed, and
        // follow stays as it was.
        isFollowed = followed;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getShowLines() {
        return showLines;
    }

    public void setShowLines(int showLines) {
        // No range check is made. A negative or zero value is stored as given.
        this.showLines = showLines;
    }

    public List<InviteFriendShareBean> getInvite_data() {
        return invite_data;
    }

    public void setInvite_data(List<InviteFriendShareBean> invite_data) {
        this.invite_data = invite_data;
    }
}
