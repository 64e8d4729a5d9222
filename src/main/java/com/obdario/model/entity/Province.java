/*
 * Serializable province with its name in state, its cities and a threeLevelEnable flag. The
 * accessors use the names province and cityArray for state and cities.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市；threeLevelEnable 为 true 时省份下还可选城市
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 省份名 */
	public String state = "";
	/** 省份下的城市 */
	public ArrayList<String> cities = new ArrayList<String>();
	private boolean threeLevelEnable;

	public String getProvince() {
		return state;
	}

	public void setProvince(String province) {
		this.state = province;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<String> getCityArray() {
		return cities;
	}

	public void setCityArray(List<String> cityArray) {
		// Copies the given list, so later changes to the caller's list do not reach cities; a null
		// argument throws NullPointerException.
		this.cities = new ArrayList<String>(cityArray);
	}

	public boolean isThreeLevelEnable() {
		return threeLevelEnable;
	}

	public void setThreeLevelEnable(boolean threeLevelEnable) {
		this.threeLevelEnable = threeLevelEnable;
	}
}
