package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The user's marriage conditions as the nearby list returns them, used as search conditions: age
 * and height ranges, education and income ("id|name"), and the province and city searched.
 */
public class MarriageConditionsNearlist implements Serializable {
    private String age;
    private String height;
    private String education;
    private String income;
    private String search_province;
    private String search_city;

    private static final long serialVersionUID = 1L;

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getSearch_province() {
        return search_province;
    }

    public String getSearch_city() {
        return search_city;
    }
}
