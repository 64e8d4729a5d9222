/*
 * A serializable pair of strings for one activity, with getters only and no setters.
 */
package com.obdario.ad.entity;

import java.io.Serializable;

/**
 * 一个活动：横幅图片与点击后打开的地址
 */
public class ActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String act_img;
	private String act_url;

	public String getAct_img() {
		return act_img;
	}

	public String getAct_url() {
		return act_url;
	}
}
