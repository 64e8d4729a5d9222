/*
 * Serializable holder for a matching result with one user: title, status, subtitle, tag, the match
 * button image and a nested InfoBean with icon, score and text colour. It has getters only, so its
 * fields get values without setters, for example through reflection-based parsing. The score is
 * kept as a string.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 与某用户的合婚（速配）结果：status 为 "1" 时有结果，info 为分数、图标与文字颜色
 */
public class UserFitDegreeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String title;
	private String status;
	private String sub_title;
	private String tag;
	private String matching_button_img;
	private InfoBean info;

	public String getUserId() {
		return userId;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getSub_title() {
		return sub_title;
	}

	public String getTag() {
		return tag;
	}

	public String getMatching_button_img() {
		return matching_button_img;
	}

	public InfoBean getInfo() {
		return info;
	}

	/**
	 * Also getter-only and serializable, so the outer object can be serialized together with it.
	 */
	public static class InfoBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String icon;
		private String score;
		private String text_color;

		public String getIcon() {
			return icon;
		}

		public String getScore() {
			return score;
		}

		public String getText_color() {
			return text_color;
		}
	}
}
