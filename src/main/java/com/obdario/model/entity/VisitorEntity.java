/*
 * Holds one visitor record, mostly as strings plus one boolean flag, and can be serialized. The
 * twelve-argument constructor fills the core profile fields and the visit time. The no-argument
 * constructor leaves every field at its initializer, and all other fields are filled afterwards
 * through their setters. Fields with an initializer start as an empty string, except
 * nobility_level, which starts as "0", and goAccost, which starts as false. The fields without an
 * initializer start as null, so readers must handle both empty and null values.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class VisitorEntity implements Serializable {

	/**
	 * Java compares this value when reading a serialized instance. Keeping it fixed lets streams
	 * written before a compatible change, such as an added field, still be read. An incompatible
	 * change, such as a changed field type, still fails.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	private String userid = "";

	/**
	 * Starts empty like userid. The twelve-argument constructor overwrites it with whatever is
	 * passed, null included.
	 */
	private String username = "";
	
	/**
	 * 用户昵称
	 */
	private String nickname = "";
	
	/**
	 * 用户头像地址
	 */
	private String avatar = "";
	
	/**
	 * 性别
	 */
	private String gender = "";
	
	/**
	 * 年龄
	 */
	private String age = "";
	
	/**
	 * 自我介绍
	 */
	private String signtext = "";
	
	/**
	 * 语音签名
	 */
	private String signsound = "";
	
	/**
	 * 声音时长
	 */
	private String duration = "";
	
	/**
	 * 头像验证
	 */
	private String avatar_verify = "";

	/**
	 * 真实姓名验证
	 */
	private String truenameverify = "";

	/**
	 * 备注
	 */
	private String remark = "";

	/** 访客上次访问时间 */
	private String visit_time = "";

	/**
	 * Starts empty, unlike the null fields around it. Nothing in this class derives it from
	 * visit_time, so it holds only what setVisit_time_format puts in.
	 */
	private String visit_time_format = "";
	/** 相册是否使用 */
	private String album_switch;

	/** 访客用户昵称颜色 */
	private String nickname_color;

	/**
	 * Kept as text, not a number. This field and visitor_count_format below start null, and
	 * neither constructor sets them.
	 */
	private String visitor_count;
	private String visitor_count_format;
	/**
	 * 用户贵族icon
	 */
	private String nobility_icon;

	/**
	 * Starts null and is filled only by its setter.
	 */
	private String visitorUserCountDesc;

	/**贵族等级*/
	private String nobility_level = "0";

	/**vip 头像*/
	private String vip_icon;
	
	/**
	 * The only non-string field. It is read through isGoAccost, not a get method.
	 */
	private boolean goAccost = false;
	
	/** 基本信息数据 */
	private String base_info = "";

	/**
	 * These three start null, and neither constructor touches them.
	 */
	private String vehicle_icon;
	private String vehicle_text;
	private String is_friend;

	/**
	 * 构造方法
	 */
	public VisitorEntity(String userid, String username, String nickname, String avatar, String gender, String age, String signtext,
			String signsound, String duration, String remark, String avatarVerify, String visit_time) {
		// Arguments are assigned exactly as given, so a null argument replaces the empty-string
		// default with null. Fields outside this list keep their initializers.
		super();
		this.userid = userid;
		this.username = username;
		this.nickname = nickname;
		this.avatar = avatar;
		this.gender = gender;
		this.age = age;
		this.signtext = signtext;
		this.signsound = signsound;
		this.duration = duration;
		// The parameter list puts remark before avatarVerify, although the fields are declared the
		// other way round. Callers must follow the parameter order, or the two values end up
		// swapped.
		this.remark = remark;
		this.avatar_verify = avatarVerify;
		this.visit_time = visit_time;
	}

	/**
	 * @return 用户id
	 */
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

	/**
	 * @return 用户昵称
	 */
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return 用户头像地址
	 */
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @return 性别
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return 年龄
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * @return 自我介绍
	 */
	public String getSigntext() {
		return signtext;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	/**
	 * @return 语音签名
	 */
	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	/**
	 * @return 声音时长
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return 头像验证
	 */
	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVisit_time() {
		return visit_time;
	}

	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}

	/**
	 * The only string field whose default is a non-empty value ("0"). A setter call with null
	 * removes that default.
	 */
	public String getNobility_level() {
		return nobility_level;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	public String getAlbum_switch() {
		return album_switch;
	}

	public void setAlbum_switch(String album_switch) {
		this.album_switch = album_switch;
	}

	public String getVisit_time_format() {
		return visit_time_format;
	}

	public void setVisit_time_format(String visit_time_format) {
		this.visit_time_format = visit_time_format;
	}

	public String getNickname_color() {
		return nickname_color;
	}

	public void setNickname_color(String nickname_color) {
		this.nickname_color = nickname_color;
	}

	public String getVisitor_count_format() {
		return visitor_count_format;
	}

	public void setVisitor_count_format(String visitor_count_format) {
		this.visitor_count_format = visitor_count_format;
	}

	public String getVisitor_count() {
		return visitor_count;
	}

	public void setVisitor_count(String visitor_count) {
		this.visitor_count = visitor_count;
	}

	public String getNobility_icon() {
		return nobility_icon;
	}

	public void setNobility_icon(String nobility_icon) {
		this.nobility_icon = nobility_icon;
	}

	public String getVisitorUserCountDesc() {
		return visitorUserCountDesc;
	}

	public void setVisitorUserCountDesc(String visitorUserCountDesc) {
		this.visitorUserCountDesc = visitorUserCountDesc;
	}

	/**
	 * Keeps every initializer: empty strings, "0" for nobility_level, false for goAccost and null
	 * for the rest.
	 */
	public VisitorEntity() {
		super();
	}

	public String getVip_icon() {
		return vip_icon;
	}

	public void setVip_icon(String vip_icon) {
		this.vip_icon = vip_icon;
	}

	public boolean isGoAccost() {
		return goAccost;
	}

	public void setGoAccost(boolean goAccost) {
		this.goAccost = goAccost;
	}

	public String getBase_info() {
		return base_info;
	}

	public void setBase_info(String base_info) {
		this.base_info = base_info;
	}

	public String getVehicle_icon() {
		return vehicle_icon;
	}

	public void setVehicle_icon(String vehicle_icon) {
		this.vehicle_icon = vehicle_icon;
	}

	public String getVehicle_text() {
		return vehicle_text;
	}

	public void setVehicle_text(String vehicle_text) {
		this.vehicle_text = vehicle_text;
	}

	public String getIs_friend() {
		return is_friend;
	}

	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}

	public String getTruenameverify() {
		return truenameverify;
	}

	public void setTruenameverify(String truenameverify) {
		this.truenameverify = truenameverify;
	}

	/**
	 * Prints eleven fields in declaration order up to visit_time, skipping truenameverify and
	 * remark, and leaves out every field declared after visit_time. A null field prints as the
	 * text "null", because StringBuilder.append does that.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VisitorEntity [userid=");
		builder.append(userid);
		builder.append(", username=");
		builder.append(username);
		builder.append(", nickname=");
		builder.append(nickname);
		builder.append(", avatar=");
		builder.append(avatar);
		builder.append(", gender=");
		builder.append(gender);
		builder.append(", age=");
		builder.append(age);
		builder.append(", signtext=");
		builder.append(signtext);
		builder.append(", signsound=");
		builder.append(signsound);
		builder.append(", duration=");
		builder.append(duration);
		builder.append(", avatar_verify=");
		builder.append(avatar_verify);
		builder.append(", visit_time=");
		builder.append(visit_time);
		builder.append("]");
		return builder.toString();
	}

}
