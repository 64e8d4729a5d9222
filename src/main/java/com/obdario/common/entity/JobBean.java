/*
 * Adds no members; the constructor hands pid to EditInfoSearchListBean unchanged.
 */
package com.obdario.common.entity;

/**
 * 职业信息实体
 */

public class JobBean extends EditInfoSearchListBean {

	public JobBean(String pid) {
		super(pid);
	}

}
