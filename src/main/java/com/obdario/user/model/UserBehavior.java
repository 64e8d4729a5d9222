/*
 * Plain serializable holder for the chat input state kept for one other user: the unsent draft,
 * the input way and, while replying, the quoted message's type, sender nickname and text. It has
 * only getters and setters with no checks, so any field may be null. isReply is a string, not a
 * boolean.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 与某用户聊天时的输入状态：草稿、输入方式以及正在回复的消息
 */
public class UserBehavior implements Serializable {

	/**
	 * A fixed version id lets stored serialized copies still be read after changes that keep the
	 * field layout compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 对方用户id */
	private String toUserId;
	/** 未发送的草稿 */
	private String draft;
	/** 输入方式 */
	private String inputWay;
	/** 是否在回复 */
	private String isReply;
	/** 回复的消息类型 */
	private String replyType;
	/** 回复的对象昵称 */
	private String replyName;
	/** 回复的消息内容 */
	private String replyContent;

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public String getInputWay() {
		return inputWay;
	}

	public void setInputWay(String inputWay) {
		this.inputWay = inputWay;
	}

	public String getIsReply() {
		return isReply;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public String getReplyType() {
		return replyType;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
