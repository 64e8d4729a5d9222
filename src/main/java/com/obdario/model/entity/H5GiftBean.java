/*
 * Read-only serializable pair of a gift id and a gift count, both kept as strings and null until
 * set.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 网页请求送出的礼物：礼物 id 与数量
 */
public class H5GiftBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String giftId;
	private String giftCount;

	public String getGiftId() {
		return giftId;
	}

	public String getGiftCount() {
		return giftCount;
	}
}
