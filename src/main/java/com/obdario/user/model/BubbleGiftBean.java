/*
 * Keeps both settings as raw strings. Turning tips_time into a number and comparing show_popup
 * with "1" is left to the code that reads them.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 泡泡礼物的配置：提示停留的秒数，以及是否弹出（"1"）
 */
public class BubbleGiftBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tips_time;
	private String show_popup;

	public String getTips_time() {
		return tips_time;
	}

	public String getShow_popup() {
		return show_popup;
	}
}
