/*
 * Serializable holder for one answer option: an id and its text, both starting as empty strings,
 * with a toString that builds a labelled summary of both.
 */
package com.obdario.model.entity;

import app.log.AppUtils;

import java.io.Serializable;

public class AnswerEntity implements Serializable{
	/**
	 * Fixed version id so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String aid = "";//答案id
	private String acontent = "";//答案内容
	
	public AnswerEntity() {
		super();
	}
	
	public AnswerEntity(String aid, String acontent) {
		super();
		this.aid = aid;
		this.acontent = acontent;
	}
	
	public String getAcontent() {
		return acontent;
	}
	public String getAid() {
		return aid;
	}
	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	@Override
	public String toString() {
		return AppUtils.appendTwoStrings(AppUtils.newStringBuilder("AnswerEntity [aid=").append(aid).append(", acontent="),
				acontent, "]");
	}
}
