/*
 * Describes one function button read from JSON, with Gson's SerializedName mapping server keys
 * onto differently named fields, plus two boolean flags that carry no key mapping.
 */
package com.obdario.nearby.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能按钮实体
 */
public class HomeTopFucEntity implements Serializable {

	private static final long serialVersionUID = -8734968518967875904L;

	/**
	 * Yes and no markers as text, "1" and "2", so compare them with equals rather than ==.
	 */
	public static final String LOOP_Y = "1";
	public static final String LOOP_N = "2";

	@SerializedName("name")
	private String title; //名称
	private String icon;
	@SerializedName("url")
	private String tag;   //标识
	@SerializedName("is_dynamic")
	private String is_dynamic;      //是否进行动画
	@SerializedName("animation")
	private String image;   //动画图片

	/**
	 * Defaults to "0" through the field initializer, which Gson keeps when the key is absent
	 * because the class has a no-argument constructor.
	 */
	@SerializedName("delay_time")
	private String delayTime = "0";      //动画延迟
	private boolean isMatching;

	private boolean showBadge;

	public String getDelayTime() {
		return delayTime;
	}

	public String getIcon() {
		return icon;
	}

	public String getImage() {
		return image;
	}

	public String getIs_dynamic() {
		return is_dynamic;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}



	public boolean isMatching() {
		return isMatching;
	}

	public boolean isShowBadge() {
		return showBadge;
	}

	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIs_dynamic(String is_dynamic) {
		this.is_dynamic = is_dynamic;
	}

	public void setMatching(boolean matching) {
		isMatching = matching;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	/**
	 * The parameter is named url because the JSON key "url" fills tag; both name the same value.
	 */
	public void setTag(String url) {
		this.tag = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
