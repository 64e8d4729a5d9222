/*
 * Holds one listed user's profile, guard level and display flags as a serializable bean built on
 * ParserBase, mostly flat string fields read and written through accessors. The eleven identity
 * and guard-level fields that the full constructor sets are the only ones toString prints.
 * Defaults differ by field: early profile strings start as "", anonymity as "0" and animPlay as 0,
 * while the later flags, counts and the nested NobilityInfo start null. Two string constants give
 * the "0" and "1" values that flag fields such as is_angel take.
 */
package com.obdario.user.model;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 描述	我的守护、守护他的人模型
 */
public class UserGuardInfo extends ParserBase implements java.io.Serializable {
    /**
     * Flag fields are Strings, so compare them with FLAG_ONE or FLAG_ZERO through equals, not ==.
     * For example, is_angel holding "1" equals FLAG_ONE.
     */
    public static final String FLAG_ONE = "1";
    public static final String FLAG_ZERO = "0";
    /**
     * Fields initialised to "" make getters return empty strings instead of null on a new
     * instance. The fields declared from is_baopeng onward, other than anonymity, have no
     * initialiser and start null.
     */
    private String userid = "";
    /**
     * 用户头像
     */
    private String avatar = "";
    /**
     * 用户名
     */
    private String username = "";
    /**
     * 用户昵称
     */
    private String nickname = "";
    /**
     * 守护的魅力值
     */
    private String friendly = "";
    /**
     * 天使标志 0非天使 1天使
     */
    private String is_angel = "";
    /**
     * 性别
     */
    private String gender = "";
    /**
     * 关注类型
     */
    private String watch_type = "";
    /**
     * 等级名称
     */
    private String watch_name = "";
    /**
     * 等级icon
     */
    private String watch_honor = "";
    /**
     * 等级级别
     */
    private String watch_honor_level = "";
    /**
     * With the UID fixed, older serialized copies still load after fields are added. A field
     * absent from the stream comes back as null or 0, not at its initialiser, because this class's
     * initialisers do not run during deserialization; anonymity would then be null, not "0".
     */
    private static final long serialVersionUID = 1L;
    private String age = "";
    /**
     * 个性签名
     */
    private String k_word = "";
    /**
     * 是否爆炮
     */
    private String is_baopeng;
    /**
     * 守护的时长
     */
    private String watch_days;
    /**
     * 用户状态
     */
    private String status;

    /**
     * 是否显示头像和name
     */
    private String show_type;


    /**
     * 匿名标志
     */
    private String anonymity="0";


    /**
     * Returns "0" on a freshly constructed instance unless it has been set otherwise; anonymity is
     * the only string field here with a non-empty default.
     */
    public String getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAge() {
        return age;
    }

    /**
     * animPlay is declared further down the class, which Java allows. As an int it starts at 0 and
     * can never be null, and neither constructor sets it nor does toString print it.
     */
    public int getAnimPlay() {
        return animPlay;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getK_word() {
        return k_word;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWatch_days() {
        return watch_days;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public String getWatch_name() {
        return watch_name;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAnimPlay(int animPlay) {
        this.animPlay = animPlay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_angel(String is_angel) {
        this.is_angel = is_angel;
    }

    public void setK_word(String k_word) {
        this.k_word = k_word;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWatch_days(String watch_days) {
        this.watch_days = watch_days;
    }

    public void setWatch_honor(String watch_honor) {
        this.watch_honor = watch_honor;
    }

    public void setWatch_honor_level(String watch_honor_level) {
        this.watch_honor_level = watch_honor_level;
    }

    public void setWatch_name(String watch_name) {
        this.watch_name = watch_name;
    }

    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    /**
     * Like status, show_type, is_red and the later fields, is_baopeng has no initialiser, so this
     * returns null until a value is set.
     */
    public String getIs_baopeng() {
        return is_baopeng;
    }

    public void setIs_baopeng(String is_baopeng) {
        this.is_baopeng = is_baopeng;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    /**
     * Prints only the eleven fields the full constructor takes, so status, anonymity,
     * nobility_info and every later field are absent from the output.
     */
    @Override
    public String toString() {
        return "UserGuardInfo [userid=" + userid + ", avatar=" + avatar + ", username=" + username + ", nickname=" + nickname + ", friendly=" + friendly + ", is_angel=" + is_angel + ", gender=" + gender + ", watch_type=" + watch_type + ", watch_name=" + watch_name + ", watch_honor=" + watch_honor + ", watch_honor_level=" + watch_honor_level + "]";
    }
    /**
     * 是否播放过透明度动画
     */
    private int animPlay = 0;

    /**
     * 消息红点
     */
    private String is_red;
    public String getIs_red() {
        return is_red;
    }
    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }


    /**
     * Leaves every field at its declared default.
     */
    public UserGuardInfo() {

    }

    /**
     * Assigns exactly the eleven given values over the "" defaults, including any nulls passed in.
     * Age, k_word, anonymity and animPlay keep their initialisers, and all other fields stay null.
     */
    public UserGuardInfo(String userid, String avatar, String username, String nickname, String friendly, String is_angel, String gender, String watch_type, String watch_name, String watch_honor, String watch_honor_level) {
        super();
        this.userid = userid;
        this.avatar = avatar;
        this.username = username;
        this.nickname = nickname;
        this.friendly = friendly;
        this.is_angel = is_angel;
        this.gender = gender;
        this.watch_type = watch_type;
        this.watch_name = watch_name;
        this.watch_honor = watch_honor;
        this.watch_honor_level = watch_honor_level;
    }

    /**
     * 贵族信息
     */
    private NobilityInfo nobility_info;

    /**
     * 距离下个等级差多少
     */
    private String next_friendly;

    public String getNext_friendly() {
        return next_friendly;
    }

    public void setNext_friendly(String next_friendly) {
        this.next_friendly = next_friendly;
    }

    /**
     * Must stay Serializable, because serializing a UserGuardInfo whose nobility_info is non-null
     * would otherwise throw NotSerializableException. Its three fields start null.
     */
    public static class NobilityInfo implements Serializable {

        private String level;
        private String img_info;
        private String name;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getImg_info() {
            return img_info;
        }

        public void setImg_info(String img_info) {
            this.img_info = img_info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 守护顺位
     */
    private String friendly_num;

    /**
     * 守护列表用户是否隐身
     */
    private String watchlist_invisible;

    public String getFriendly_num() {
        return friendly_num;
    }

    public void setFriendly_num(String friendly_num) {
        this.friendly_num = friendly_num;
    }

    public String getWatchlist_invisible() {
        return watchlist_invisible;
    }

    public void setWatchlist_invisible(String watchlist_invisible) {
        this.watchlist_invisible = watchlist_invisible;
    }

    /**
     * Can return null, since nobility_info has no initialiser and setNobility_info is the only
     * code here that assigns it.
     */
    public NobilityInfo getNobility_info() {
        return nobility_info;
    }

    public void setNobility_info(NobilityInfo nobility_info) {
        this.nobility_info = nobility_info;
    }


    /**
     * 按钮文本
     */
    private String button_text;


    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }
}
