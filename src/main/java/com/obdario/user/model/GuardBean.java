/*
 * Answer carrying a user's guard list beside the common BaseBean fields. data_num is a separate
 * string and is not computed from data's size. Each field has only a getter and may be null when
 * the answer leaves it out.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某用户的守护列表：守护天使、守护者、守护者人数，以及守护者是否隐身
 */
public class GuardBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 守护天使 */
	private UserGuardInfo angel_info;
	/** 守护者 */
	private ArrayList<UserGuardInfo> data;
	/** 守护者人数 */
	private String data_num;
	/** 守护者隐身时为 "1" */
	private String guardian_invisible_status;

	public UserGuardInfo getAngel_info() {
		return angel_info;
	}

	public ArrayList<UserGuardInfo> getData() {
		return data;
	}

	public String getData_num() {
		return data_num;
	}

	public String getGuardian_invisible_status() {
		return guardian_invisible_status;
	}
}
