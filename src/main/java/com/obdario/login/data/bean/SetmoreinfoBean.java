package com.obdario.login.data.bean;

import java.io.Serializable;

/**
 * Plain serializable holder for extra profile values: education and university, weight and height,
 * job industry and position, and the preferred partner age and relationship goal. Every value is a
 * string with a plain getter and setter. There are no defaults and no validation, so an unset
 * field reads as null.
 */
public class SetmoreinfoBean implements Serializable {

    /**
     * Numeric-looking values such as height and weight are kept as text, so their format and units
     * depend on whoever fills them. Several names (education, ext_university, ext_university_name,
     * height, job_industry, love_goal) also appear in RegisterStepBean.StepData. The two types are
     * separate, and nothing here copies values between them.
     */
    private String education;
    private String ext_university;
    private String ext_university_name;
    private String ext_weight;
    private String height;
    private String job_industry;
    private String job_position;
    private String love_age;
    private String love_goal;

    public String getEducation() {
        return education;
    }

    public String getExt_university() {
        return ext_university;
    }

    public String getExt_university_name() {
        return ext_university_name;
    }

    public String getExt_weight() {
        return ext_weight;
    }

    public String getHeight() {
        return height;
    }

    public String getJob_industry() {
        return job_industry;
    }

    public String getJob_position() {
        return job_position;
    }

    public String getLove_age() {
        return love_age;
    }

    public String getLove_goal() {
        return love_goal;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExt_university(String ext_university) {
        this.ext_university = ext_university;
    }

    public void setExt_university_name(String ext_university_name) {
        this.ext_university_name = ext_university_name;
    }

    public void setExt_weight(String ext_weight) {
        this.ext_weight = ext_weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setJob_industry(String job_industry) {
        this.job_industry = job_industry;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public void setLove_age(String love_age) {
        this.love_age = love_age;
    }

    public void setLove_goal(String love_goal) {
        this.love_goal = love_goal;
    }
}
