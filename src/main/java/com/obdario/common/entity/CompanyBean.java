/*
 * Adds no members; its constructor just passes pid to EditInfoSearchListBean.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class CompanyBean extends EditInfoSearchListBean implements Serializable{


	public CompanyBean(String pid) {
		super(pid);
	}

}
