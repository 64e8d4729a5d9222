/*
 * Serializable menu item with a title, a name and a flag as strings. There are no setters, so the
 * fields stay null unless filled during deserialization.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 主界面底部菜单项，由本地保存的 button_tabs json 解析得到
 */
public class MainMenuInfo2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 菜单标题
	 */
	private String title;

	/**
	 * 菜单名，决定对应的页面：yinyuan、live、ranks、message、my、blog、discover、task、svideo、chat_room
	 */
	private String name;

	/**
	 * 为 "new" 时，用户未进入过该页面前显示红点
	 */
	private String flag;

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getFlag() {
		return flag;
	}
}
