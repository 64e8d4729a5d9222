/*
 * Serializable holder for one medal, an id and an image address, with a readable toString.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 用户的勋章
 */
public class MedalIconEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both fields start empty, so getters return non-null text unless null is passed in.
	 */
	private String medal_id = "";// 勋章ID
	private String medal_img = "";// 勋章图片地址

	public MedalIconEntity() {
	}
	
	
	/**
	 * Stores the arguments as given, so passing null here replaces the empty defaults.
	 */
	public MedalIconEntity(String medal_id,String medal_img) {
		super();
		this.medal_id = medal_id;
		this.medal_img = medal_img;
	}



	public String getMedal_id() {
		return medal_id;
	}

	public String getMedal_img() {
		return medal_img;
	}

	public void setMedal_id(String medal_id) {
		this.medal_id = medal_id;
	}

	public void setMedal_img(String medal_img) {
		this.medal_img = medal_img;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MedalIconEntity [medal_id=");
		builder.append(medal_id);
		builder.append(", medal_img=");
		builder.append(medal_img);
		builder.append("]");
		return builder.toString();
	}

}
