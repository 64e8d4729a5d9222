/*
 * Carries the parameters of a nearby-list query: the source, a reset flag, filters (sex, age,
 * height, education, income, university, city, job, hometown, constellation, avatar status), and
 * paging by limit and offset. It also holds a timestamp and tag, the caller's own gender and
 * birthday, a search area, coordinates and an extra string map. It is a Serializable holder with
 * one getter and setter per field, and getCity is the only getter with logic. Every filter except
 * sex is a String.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.android.sdk.helper.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;

public class NearlistRequest implements Serializable {

    private String                   comefrom;
    private String                   is_reset;
    /**
     * sex, limit and offset are ints, so an unset one reads 0 instead of null and cannot be told
     * apart from an explicit 0.
     */
    private int                      sex;
    private String                   age;
    private String                   height;
    private String                   education;
    private String                   income;
    private String                   university;
    private String                   onecity;
    private int                      limit;
    private int                      offset;
    private String                   timeStamp;
    private String                   tag;
    private String                   my_gender;
    private String                   my_birthday;
    /**
     * job, hometown, constellation and avatarstatus follow the other String filters: null until
     * set and passed through unchanged.
     */
    private String job;
    private String hometown;
    private String constellation;
    private String avatarstatus;

    /** 当前城市 */
    private String                   city = "";
    /**
     * search_province and search_city are separate from city, which its field comment marks as the
     * current city, so the search area and the current city can differ.
     */
    private String                   search_change;
    private String                   search_province;
    private String                   search_city;

    /**
     * longitude and latitude are boxed Double, so they stay null until set, which keeps "no
     * coordinates" distinct from 0.0, 0.0.
     */
    private Double                   longitude;
    private Double                   latitude;

    private String                   location_set;
    /**
     * setAutoMap keeps the caller's map itself, not a copy, so later changes to that map show up
     * here; it is null until set.
     */
    private HashMap<String, String> autoMap;

    public String getAge() {
        return age;
    }

    public HashMap<String, String> getAutoMap() {
        return autoMap;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    /**
     * city starts as the empty string but setCity can store null, so the getter passes it through
     * CommonUtils.emptyIfNull instead of returning the field directly.
     */
    public String getCity() {
        return CommonUtils.emptyIfNull(city);
    }

    public String getComefrom() {
        return comefrom;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEducation() {
        return education;
    }

    public String getHeight() {
        return height;
    }

    public String getHometown() {
        return hometown;
    }

    public String getIncome() {
        return income;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public String getJob() {
        return job;
    }

    public Double getLatitude() {
        return latitude;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocation_set() {
        return location_set;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMy_birthday() {
        return my_birthday;
    }

    public String getMy_gender() {
        return my_gender;
    }

    public int getOffset() {
        return offset;
    }

    public String getOnecity() {
        return onecity;
    }

    public String getSearch_change() {
        return search_change;
    }

    public String getSearch_city() {
        return search_city;
    }

    public String getSearch_province() {
        return search_province;
    }

    public int getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUniversity() {
        return university;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAutoMap(HashMap<String, String> autoMap) {
        this.autoMap = autoMap;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    /**
     * No check here; null is accepted and is only dealt with on the way out in getCity.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * is_reset is a String, so any flag it carries is text, and it is null until set.
     */
    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocation_set(String location_set) {
        this.location_set = location_set;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMy_birthday(String my_birthday) {
        this.my_birthday = my_birthday;
    }

    public void setMy_gender(String my_gender) {
        this.my_gender = my_gender;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnecity(String onecity) {
        this.onecity = onecity;
    }

    public void setSearch_change(String search_change) {
        this.search_change = search_change;
    }

    public void setSearch_city(String search_city) {
        this.search_city = search_city;
    }

    public void setSearch_province(String search_province) {
        this.search_province = search_province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUniversity(String university) {
        this.university = university;
    }
}
