/*
 * Serializable entry of a recommendation list. It holds user id, nickname, avatar, address and
 * dateline as strings that start empty, optional message tips, and a selected flag.
 */
package com.obdario.model.entity;

import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * 推荐给当前用户的一个用户（推荐列表的一项），selected 为列表上是否选中
 */
public class RecommendEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String userid = "";
	/** 用户昵称 */
	private String nickname = "";
	/** 用户头像地址 */
	private String avatar = "";
	/** 所在地 */
	private String address = "";
	/** 推荐时间 */
	private String dateline = "";
	/** 送礼后给发送者的提示 */
	private UserInfo.MessageTips message_tips;
	/** 列表上是否选中 */
	private boolean selected = true;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAddress() {
		return address;
	}

	public String getDateline() {
		return dateline;
	}

	/**
	 * Returns null unless message_tips was filled, since it has no default.
	 */
	public UserInfo.MessageTips getMessage_tips() {
		return message_tips;
	}

	/**
	 * selected starts true, so every entry counts as chosen until setSelected(false).
	 * RecommendList.getSelectedRecommendEntities filters on this flag.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
