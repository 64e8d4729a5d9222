/*
 * Holds one user record as a flat set of mutable fields on top of DBEntity; all fields are strings
 * except the Long _id and the int from_type. Values go in either through the no-argument
 * constructor followed by setters, or all at once through the all-fields constructor. Values come
 * out only through the getters. No method checks, converts or derives anything, so each getter
 * returns exactly what the last setter or constructor stored. The two constructors differ in
 * defaults: only the no-argument one puts "0" into friendly_icon_show, so a record's starting
 * state depends on which path built it.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Each instance carries its own copy of every field, and VIP_ICON is the only static member, so
 * instances share no state. No field is volatile and no method is synchronized, so an instance
 * changed on one thread and read on another needs synchronization from outside this class.
 */
public class UserEntity extends DBEntity {

    /**
     * A boxed Long, so it stays null until set_id or the all-fields constructor stores a value. No
     * code here generates it, and it has no link to userid below.
     */
    private Long _id;
    /**
     * A separate field from _id. Changing either one never updates the other, so code that matches
     * records by one of them must not assume the other follows.
     */
    private String userid;
    private String username;
    private String mobile;
    private String avatar;
    private String avatar_large;
    private String nickname;
    private String remarkName;
    private String birthday;
    /**
     * Kept as text like most fields here. Any arithmetic or comparison by value has to parse it
     * first, and that code must handle null and text that does not parse.
     */
    private String age;
    private String isliveing;
    private String playurl;
    private String roomid;
    private String guildname;
    private String truenameverify;
    private String gender;
    private String signsound;
    private String signtext;
    private String signsoundstatus;
    private String charm;
    private String followers;
    private String following;
    private String pictrues;
    private String distance;
    private String job;
    private String hobby;
    private String gift_num;
    private String tuhao_value;
    private String tuhao_honor;
    private String charm_honor;
    private String receive_pictrue;
    private String avatar_verify;
    private String user_livecar;
    private String family;
    private String height;
    private String education;
    private String zhouxing;
    private String isliver;
    private String xingguang;
    private String charminfo_url;
    private String richinfo_url;
    private String real_position;
    private String nobility_icon;
    private String nobility_name;
    private String img_info;
    private String nobility_level;
    private String nobility_page;
    private String message_tips_content;
    private String message_tips_image;
    private String message_tips_tag;
    private String badge_invisible_status;
    private String invisible_list;
    private String watch_angle;
    /**
     * One of only two fields the no-argument constructor assigns. After that constructor it reads
     * "0" instead of null, but the all-fields constructor stores whatever argument it is given.
     */
    private String friendly_icon_show;
    private String friendly_url;
    private String friendly;
    private String msglist_redheart_show;
    private String msglist_friendly;
    private String soundsign_praised;
    private String soundsignpraise;
    private String signsound_verify;
    private String duration_verify;
    private String remark_nearby;
    private String accost_timestamp;
    /**
     * The only primitive field, so it can never be null. It reads 0 both when it was never set and
     * when 0 was set on purpose, and nothing here tells those two cases apart.
     */
    private int from_type;
    private String signsoundtime;
    private String crown;
    private String location;
    private String registertime;
    private String love_goal;
    private String love_age;
    private String ext_weight;
    private String job_industry;
    private String ext_university;
    private String car_icon;
    private String is_logout_user;
    private String is_red_name_list;
    private String show_tree;
    private String video_redpoint;
    private String msglist_hollow_show;
    private String isfollowed;
    private String love_crystal_icon;
    private String love_looks_icon;
    private String medal_position;
    private String gift_expire;
    private String newslist_heart_icon;
    private String wings_level;
    private String voice_price_tips;
    private String video_price_tips;
    private String light_icon;
    private String icon;
    private String is_friend;
    private String user_title_new;
    private String userinfo_switch;
    private String album_switch;
    private String view_detail_switch;
    private String user_title_icon;
    private String match_maker_icon;
    private String agent_icon;
    private String wechat;
    private String flag;
    private String accost_content;
    private String real_city;
    private String real_province;
    private String vehicle_icon;
    private String vehicle_text;
    private String nickname_color;
    private String vip_icon;
    /**
     * Its text is the same as the name of the vip_icon field. As a static final String set from a
     * literal, it is a compile-time constant that Java copies into the classes that use it, so
     * changing its value means recompiling those classes too.
     */
    public static final String VIP_ICON = "vip_icon";

    /**
     * Every getter from here to get_id returns the field exactly as stored. None of them
     * substitutes a default, so callers must be ready for null from any String getter unless they
     * know which constructor or setters filled the record.
     */
    public String getAccost_content() {
        return this.accost_content;
    }

    public String getAccost_timestamp() {
        return this.accost_timestamp;
    }

    /**
     * Returns text, not a number. For example, a stored "25" comes back as "25", and a caller that
     * needs the value 25 must parse it and also handle null or an empty string.
     */
    public String getAge() {
        return this.age;
    }

    public String getAgent_icon() {
        return this.agent_icon;
    }

    public String getAlbum_switch() {
        return this.album_switch;
    }

    public String getAvatar() {
        return this.avatar;
    }

    /**
     * avatar and avatar_large are separate fields. Setting one leaves the other as it was, so a
     * record can hold a value in one and null or an older value in the other.
     */
    public String getAvatar_large() {
        return this.avatar_large;
    }

    public String getAvatar_verify() {
        return this.avatar_verify;
    }

    public String getBadge_invisible_status() {
        return this.badge_invisible_status;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCar_icon() {
        return this.car_icon;
    }

    public String getCharm() {
        return this.charm;
    }

    public String getCharm_honor() {
        return this.charm_honor;
    }

    public String getCharminfo_url() {
        return this.charminfo_url;
    }

    public String getCrown() {
        return this.crown;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getDuration_verify() {
        return this.duration_verify;
    }

    public String getEducation() {
        return this.education;
    }

    public String getExt_university() {
        return this.ext_university;
    }

    public String getExt_weight() {
        return this.ext_weight;
    }

    public String getFamily() {
        return this.family;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getFollowers() {
        return this.followers;
    }

    public String getFollowing() {
        return this.following;
    }

    public String getFriendly() {
        return this.friendly;
    }

    public String getFriendly_icon_show() {
        return this.friendly_icon_show;
    }

    public String getFriendly_url() {
        return this.friendly_url;
    }

    /**
     * Returns 0 for a record built by the no-argument constructor and never touched by
     * setFrom_type. After setFrom_type(3) it returns 3.
     */
    public int getFrom_type() {
        return this.from_type;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGift_expire() {
        return this.gift_expire;
    }

    public String getGift_num() {
        return this.gift_num;
    }

    public String getGuildname() {
        return this.guildname;
    }

    public String getHeight() {
        return this.height;
    }

    public String getHobby() {
        return this.hobby;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImg_info() {
        return this.img_info;
    }

    public String getInvisible_list() {
        return this.invisible_list;
    }

    /**
     * is_friend and isfollowed are separate fields with no link in this class. Setting one never
     * changes the other, so any rule that ties them together has to live in the code that sets
     * them.
     */
    public String getIs_friend() {
        return this.is_friend;
    }

    public String getIs_logout_user() {
        return this.is_logout_user;
    }

    public String getIs_red_name_list() {
        return this.is_red_name_list;
    }

    public String getIsfollowed() {
        return this.isfollowed;
    }

    public String getIsliveing() {
        return this.isliveing;
    }

    public String getIsliver() {
        return this.isliver;
    }

    public String getJob() {
        return this.job;
    }

    public String getJob_industry() {
        return this.job_industry;
    }

    public String getLight_icon() {
        return this.light_icon;
    }

    /**
     * location, real_city, real_province and real_position are four separate fields. Nothing here
     * keeps them consistent with each other; each holds only what was last stored in it.
     */
    public String getLocation() {
        return this.location;
    }

    public String getLove_age() {
        return this.love_age;
    }

    public String getLove_crystal_icon() {
        return this.love_crystal_icon;
    }

    public String getLove_goal() {
        return this.love_goal;
    }

    public String getLove_looks_icon() {
        return this.love_looks_icon;
    }

    public String getMatch_maker_icon() {
        return this.match_maker_icon;
    }

    public String getMedal_position() {
        return this.medal_position;
    }

    /**
     * The three message_tips_ fields are set and read one by one. A caller that updates only the
     * content leaves the image and tag from an earlier update in place.
     */
    public String getMessage_tips_content() {
        return this.message_tips_content;
    }

    public String getMessage_tips_image() {
        return this.message_tips_image;
    }

    public String getMessage_tips_tag() {
        return this.message_tips_tag;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getMsglist_friendly() {
        return this.msglist_friendly;
    }

    public String getMsglist_hollow_show() {
        return this.msglist_hollow_show;
    }

    public String getMsglist_redheart_show() {
        return this.msglist_redheart_show;
    }

    public String getNewslist_heart_icon() {
        return this.newslist_heart_icon;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getNickname_color() {
        return this.nickname_color;
    }

    /**
     * The nobility_ fields (icon, name, level, page) are separate values. Nothing forces them to
     * be set together, so a reader may find some filled and others null.
     */
    public String getNobility_icon() {
        return this.nobility_icon;
    }

    public String getNobility_level() {
        return this.nobility_level;
    }

    public String getNobility_name() {
        return this.nobility_name;
    }

    public String getNobility_page() {
        return this.nobility_page;
    }

    public String getPictrues() {
        return this.pictrues;
    }

    public String getPlayurl() {
        return this.playurl;
    }

    public String getReal_city() {
        return this.real_city;
    }

    public String getReal_position() {
        return this.real_position;
    }

    public String getReal_province() {
        return this.real_province;
    }

    public String getReceive_pictrue() {
        return this.receive_pictrue;
    }

    public String getRegistertime() {
        return this.registertime;
    }

    /**
     * The only camel-case field name. Its accessors are getRemarkName and setRemarkName, while
     * remark_nearby next to it keeps the underscore form, so the two pairs are easy to mix up.
     */
    public String getRemarkName() {
        return this.remarkName;
    }

    public String getRemark_nearby() {
        return this.remark_nearby;
    }

    public String getRichinfo_url() {
        return this.richinfo_url;
    }

    public String getRoomid() {
        return this.roomid;
    }

    public String getShow_tree() {
        return this.show_tree;
    }

    /**
     * signsound, signsoundstatus, signsoundtime and signsound_verify are independent fields.
     * Storing a new signsound does not reset the other three, which keep whatever they last held.
     */
    public String getSignsound() {
        return this.signsound;
    }

    public String getSignsound_verify() {
        return this.signsound_verify;
    }

    public String getSignsoundstatus() {
        return this.signsoundstatus;
    }

    public String getSignsoundtime() {
        return this.signsoundtime;
    }

    public String getSigntext() {
        return this.signtext;
    }

    public String getSoundsign_praised() {
        return this.soundsign_praised;
    }

    public String getSoundsignpraise() {
        return this.soundsignpraise;
    }

    public String getTruenameverify() {
        return this.truenameverify;
    }

    public String getTuhao_honor() {
        return this.tuhao_honor;
    }

    public String getTuhao_value() {
        return this.tuhao_value;
    }

    public String getUser_livecar() {
        return this.user_livecar;
    }

    public String getUser_title_icon() {
        return this.user_title_icon;
    }

    public String getUser_title_new() {
        return this.user_title_new;
    }

    /**
     * Returns the stored userid text unchanged. It never falls back to _id, and _id never falls
     * back to it.
     */
    public String getUserid() {
        return this.userid;
    }

    public String getUserinfo_switch() {
        return this.userinfo_switch;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * vehicle_icon, vehicle_text, car_icon and user_livecar are four distinct fields. Each getter
     * reads only its own field.
     */
    public String getVehicle_icon() {
        return this.vehicle_icon;
    }

    public String getVehicle_text() {
        return this.vehicle_text;
    }

    public String getVideo_price_tips() {
        return this.video_price_tips;
    }

    public String getVideo_redpoint() {
        return this.video_redpoint;
    }

    public String getView_detail_switch() {
        return this.view_detail_switch;
    }

    /**
     * The accessor pair for the field whose name VIP_ICON spells out. The constant and this field
     * share text but no link in code, so renaming one does not rename the other.
     */
    public String getVip_icon() {
        return this.vip_icon;
    }

    public String getVoice_price_tips() {
        return this.voice_price_tips;
    }

    public String getWatch_angle() {
        return this.watch_angle;
    }

    public String getWechat() {
        return this.wechat;
    }

    public String getWings_level() {
        return this.wings_level;
    }

    public String getXingguang() {
        return this.xingguang;
    }

    public String getZhouxing() {
        return this.zhouxing;
    }

    /**
     * May return null. Unboxing the result to a primitive long, for example by assigning it to a
     * long variable, throws NullPointerException when no id was stored.
     */
    public Long get_id() {
        return this._id;
    }

    /**
     * Every setter from here to set_id assigns its argument directly, with no check, trimming or
     * notification. Passing null clears the field, and an empty string is stored as given.
     */
    public void setAccost_content(String accost_content) {
        this.accost_content = accost_content;
    }

    public void setAccost_timestamp(String accost_timestamp) {
        this.accost_timestamp = accost_timestamp;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgent_icon(String agent_icon) {
        this.agent_icon = agent_icon;
    }

    public void setAlbum_switch(String album_switch) {
        this.album_switch = album_switch;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExt_university(String ext_university) {
        this.ext_university = ext_university;
    }

    public void setExt_weight(String ext_weight) {
        this.ext_weight = ext_weight;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    /**
     * Overwrites the "0" the no-argument constructor put here. Passing null makes
     * getFriendly_icon_show return null from then on.
     */
    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    /**
     * Accepts any int, including negative values. This class gives no meaning to particular
     * numbers, and the value is stored as given.
     */
    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGift_expire(String gift_expire) {
        this.gift_expire = gift_expire;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public void setInvisible_list(String invisible_list) {
        this.invisible_list = invisible_list;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_logout_user(String is_logout_user) {
        this.is_logout_user = is_logout_user;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_industry(String job_industry) {
        this.job_industry = job_industry;
    }

    public void setLight_icon(String light_icon) {
        this.light_icon = light_icon;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLove_age(String love_age) {
        this.love_age = love_age;
    }

    public void setLove_crystal_icon(String love_crystal_icon) {
        this.love_crystal_icon = love_crystal_icon;
    }

    public void setLove_goal(String love_goal) {
        this.love_goal = love_goal;
    }

    public void setLove_looks_icon(String love_looks_icon) {
        this.love_looks_icon = love_looks_icon;
    }

    public void setMatch_maker_icon(String match_maker_icon) {
        this.match_maker_icon = match_maker_icon;
    }

    public void setMedal_position(String medal_position) {
        this.medal_position = medal_position;
    }

    public void setMessage_tips_content(String message_tips_content) {
        this.message_tips_content = message_tips_content;
    }

    public void setMessage_tips_image(String message_tips_image) {
        this.message_tips_image = message_tips_image;
    }

    public void setMessage_tips_tag(String message_tips_tag) {
        this.message_tips_tag = message_tips_tag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public void setNewslist_heart_icon(String newslist_heart_icon) {
        this.newslist_heart_icon = newslist_heart_icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }

    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setReal_city(String real_city) {
        this.real_city = real_city;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public void setReal_province(String real_province) {
        this.real_province = real_province;
    }

    public void setReceive_pictrue(String receive_pictrue) {
        this.receive_pictrue = receive_pictrue;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    /**
     * Sets the camel-case field remarkName, not remark_nearby. The two are unrelated here.
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setShow_tree(String show_tree) {
        this.show_tree = show_tree;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public void setUser_livecar(String user_livecar) {
        this.user_livecar = user_livecar;
    }

    public void setUser_title_icon(String user_title_icon) {
        this.user_title_icon = user_title_icon;
    }

    public void setUser_title_new(String user_title_new) {
        this.user_title_new = user_title_new;
    }

    /**
     * Changes only userid. _id keeps its earlier value, so after setUserid a record can hold a
     * userid and an _id that came from different sources.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserinfo_switch(String userinfo_switch) {
        this.userinfo_switch = userinfo_switch;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public void setVideo_price_tips(String video_price_tips) {
        this.video_price_tips = video_price_tips;
    }

    public void setVideo_redpoint(String video_redpoint) {
        this.video_redpoint = video_redpoint;
    }

    public void setView_detail_switch(String view_detail_switch) {
        this.view_detail_switch = view_detail_switch;
    }

    /**
     * Stores the value read by getVip_icon. It does not touch the VIP_ICON constant, which never
     * changes.
     */
    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public void setVoice_price_tips(String voice_price_tips) {
        this.voice_price_tips = voice_price_tips;
    }

    public void setWatch_angle(String watch_angle) {
        this.watch_angle = watch_angle;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWings_level(String wings_level) {
        this.wings_level = wings_level;
    }

    public void setXingguang(String xingguang) {
        this.xingguang = xingguang;
    }

    public void setZhouxing(String zhouxing) {
        this.zhouxing = zhouxing;
    }

    /**
     * Accepts null. After set_id(null), get_id returns null and unboxing it to long throws.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Leaves every field null except friendly_icon_show, which becomes "0", and from_type, which
     * is 0. For example, new UserEntity() gives getFriendly_icon_show() = "0", getFrom_type() = 0,
     * get_id() = null and getNickname() = null.
     */
    public UserEntity() {
        this.friendly_icon_show = "0";
        this.from_type = 0;
    }

    /**
     * Fills every field in one call. Parameters come in the same order as the field declarations,
     * and each is stored without a check or default. All arguments are positional and nearly all
     * are String, so swapping two of them still compiles and quietly stores the values in the
     * wrong fields. A new field must be added here in the matching position, as well as to the
     * field list and the accessors.
     */
    public UserEntity(Long _id, String userid, String username, String mobile, String avatar, String avatar_large,
            String nickname, String remarkName, String birthday, String age, String isliveing, String playurl,
            String roomid, String guildname, String truenameverify, String gender, String signsound, String signtext,
            String signsoundstatus, String charm, String followers, String following, String pictrues, String distance,
            String job, String hobby, String gift_num, String tuhao_value, String tuhao_honor, String charm_honor,
            String receive_pictrue, String avatar_verify, String user_livecar, String family, String height,
            String education, String zhouxing, String isliver, String xingguang, String charminfo_url,
            String richinfo_url, String real_position, String nobility_icon, String nobility_name, String img_info,
            String nobility_level, String nobility_page, String message_tips_content, String message_tips_image,
            String message_tips_tag, String badge_invisible_status, String invisible_list, String watch_angle,
            String friendly_icon_show, String friendly_url, String friendly, String msglist_redheart_show,
            String msglist_friendly, String soundsign_praised, String soundsignpraise, String signsound_verify,
            String duration_verify, String remark_nearby, String accost_timestamp, int from_type, String signsoundtime,
            String crown, String location, String registertime, String love_goal, String love_age, String ext_weight,
            String job_industry, String ext_university, String car_icon, String is_logout_user, String is_red_name_list,
            String show_tree, String video_redpoint, String msglist_hollow_show, String isfollowed,
            String love_crystal_icon, String love_looks_icon, String medal_position, String gift_expire,
            String newslist_heart_icon, String wings_level, String voice_price_tips, String video_price_tips,
            String light_icon, String icon, String is_friend, String user_title_new, String userinfo_switch,
            String album_switch, String view_detail_switch, String user_title_icon, String match_maker_icon,
            String agent_icon, String wechat, String flag, String accost_content, String real_city,
            String real_province, String vehicle_icon, String vehicle_text, String nickname_color, String vip_icon) {
        // Stored even when null. This constructor does not generate an id, so the caller decides
        // whether the record has one.
        this._id = _id;
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        this.remarkName = remarkName;
        this.birthday = birthday;
        this.age = age;
        this.isliveing = isliveing;
        this.playurl = playurl;
        this.roomid = roomid;
        this.guildname = guildname;
        this.truenameverify = truenameverify;
        this.gender = gender;
        this.signsound = signsound;
        this.signtext = signtext;
        this.signsoundstatus = signsoundstatus;
        this.charm = charm;
        this.followers = followers;
        this.following = following;
        this.pictrues = pictrues;
        this.distance = distance;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.receive_pictrue = receive_pictrue;
        this.avatar_verify = avatar_verify;
        this.user_livecar = user_livecar;
        this.family = family;
        this.height = height;
        this.education = education;
        this.zhouxing = zhouxing;
        this.isliver = isliver;
        this.xingguang = xingguang;
        this.charminfo_url = charminfo_url;
        this.richinfo_url = richinfo_url;
        this.real_position = real_position;
        this.nobility_icon = nobility_icon;
        this.nobility_name = nobility_name;
        this.img_info = img_info;
        this.nobility_level = nobility_level;
        this.nobility_page = nobility_page;
        this.message_tips_content = message_tips_content;
        this.message_tips_image = message_tips_image;
        this.message_tips_tag = message_tips_tag;
        this.badge_invisible_status = badge_invisible_status;
        this.invisible_list = invisible_list;
        this.watch_angle = watch_angle;
        // Takes the argument as it is, with no "0" fallback. The same record built through this
        // constructor with a null here reads null, where the no-argument path reads "0".
        this.friendly_icon_show = friendly_icon_show;
        this.friendly_url = friendly_url;
        this.friendly = friendly;
        this.msglist_redheart_show = msglist_redheart_show;
        this.msglist_friendly = msglist_friendly;
        this.soundsign_praised = soundsign_praised;
        this.soundsignpraise = soundsignpraise;
        this.signsound_verify = signsound_verify;
        this.duration_verify = duration_verify;
        this.remark_nearby = remark_nearby;
        this.accost_timestamp = accost_timestamp;
        // A primitive int, so every call must pass some number. Passing 0 gives the same state as
        // the no-argument constructor for this field.
        this.from_type = from_type;
        this.signsoundtime = signsoundtime;
        this.crown = crown;
        this.location = location;
        this.registertime = registertime;
        this.love_goal = love_goal;
        this.love_age = love_age;
        this.ext_weight = ext_weight;
        this.job_industry = job_industry;
        this.ext_university = ext_university;
        this.car_icon = car_icon;
        this.is_logout_user = is_logout_user;
        this.is_red_name_list = is_red_name_list;
        this.show_tree = show_tree;
        this.video_redpoint = video_redpoint;
        this.msglist_hollow_show = msglist_hollow_show;
        this.isfollowed = isfollowed;
        this.love_crystal_icon = love_crystal_icon;
        this.love_looks_icon = love_looks_icon;
        this.medal_position = medal_position;
        this.gift_expire = gift_expire;
        this.newslist_heart_icon = newslist_heart_icon;
        this.wings_level = wings_level;
        this.voice_price_tips = voice_price_tips;
        this.video_price_tips = video_price_tips;
        this.light_icon = light_icon;
        this.icon = icon;
        this.is_friend = is_friend;
        this.user_title_new = user_title_new;
        this.userinfo_switch = userinfo_switch;
        this.album_switch = album_switch;
        this.view_detail_switch = view_detail_switch;
        this.user_title_icon = user_title_icon;
        this.match_maker_icon = match_maker_icon;
        this.agent_icon = agent_icon;
        this.wechat = wechat;
        this.flag = flag;
        this.accost_content = accost_content;
        this.real_city = real_city;
        this.real_province = real_province;
        this.vehicle_icon = vehicle_icon;
        this.vehicle_text = vehicle_text;
        this.nickname_color = nickname_color;
        // The last assignment, matching the last parameter. Keeping this list in field order makes
        // it easy to check that every parameter reaches its own field.
        this.vip_icon = vip_icon;
    }
}
