/*
 * Serializable question holder with an id and text, both starting as empty strings, and a toString
 * that builds a labelled summary of both.
 */
package com.obdario.model.entity;

import app.log.AppUtils;

import java.io.Serializable;

/** 问题内容
 * 
 */
public class QuestionEntity implements Serializable {
	private String qid = "";//问题id
	private String qcontent = "";//问题内容
	
	public QuestionEntity() {
		super();
	}
	
	/**
	 * Stores the given values as they are, so passing null replaces the empty-string defaults.
	 */
	public QuestionEntity(String qid, String qcontent) {
		super();
		this.qid = qid;
		this.qcontent = qcontent;
	}
	
	public String getQcontent() {
		return qcontent;
	}
	public String getQid() {
		return qid;
	}
	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	@Override
	public String toString() {
		return AppUtils.appendTwoStrings(AppUtils.newStringBuilder("QuestionEntity [qid=").append(qid).append(", qcontent="),
				qcontent, "]");
	}
}
