/*
 * Server fields are read-only strings, so price and show_money stay unparsed. showAnimed alone has
 * a setter, which lets the app mark a bubble once its tip animation has played and keep that mark
 * on the same object.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 聊天页浮出的泡泡礼物：礼物 id、图片、价格、文字，收礼用户，以及本条提示动画是否已播过
 */
public class BubbleGiftInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String image;
	private String price;
	private String show_money;
	private String title;
	private String text;
	private String userid;
	/**
	 * False until setShowAnimed(true) is called.
	 */
	private boolean showAnimed;

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	/** 为 "1" 时显示价格 */
	public String getShow_money() {
		return show_money;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUserid() {
		return userid;
	}

	public boolean isShowAnimed() {
		return showAnimed;
	}

	public void setShowAnimed(boolean showAnimed) {
		this.showAnimed = showAnimed;
	}
}
