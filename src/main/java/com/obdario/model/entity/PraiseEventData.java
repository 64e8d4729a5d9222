/*
 * Serializable event value carrying a row position and a type. type is final and fixed by the
 * constructor; only position can be changed later, through setPosition.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 相册点赞事件：被点赞的图片位置与类型
 */
public class PraiseEventData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int position;
	private final int type;

	public PraiseEventData(int position, int type) {
		this.position = position;
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getType() {
		return type;
	}
}
