package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市；threeLevelEnable 为 true 时省份下还可选城市
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province = "";
	private ArrayList<String> cityArray = new ArrayList<String>();
	private boolean threeLevelEnable;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public ArrayList<String> getCityArray() {
		return cityArray;
	}

	public void setCityArray(List<String> cityArray) {
		this.cityArray = new ArrayList<String>(cityArray);
	}

	public boolean isThreeLevelEnable() {
		return threeLevelEnable;
	}

	public void setThreeLevelEnable(boolean threeLevelEnable) {
		this.threeLevelEnable = threeLevelEnable;
	}
}
