/*
 * Serializable country holding a name and its province list. Both fields start non-null, as an
 * empty string and an empty list.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国家及其省份
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private String country = "";
	private ArrayList<Province> provinceArray = new ArrayList<Province>();

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public ArrayList<Province> getProvinceArray() {
		return provinceArray;
	}

	public void setProvinceArray(ArrayList<Province> provinceArray) {
		// Stores the list as given, without copying it or checking for null.
		this.provinceArray = provinceArray;
	}
}
