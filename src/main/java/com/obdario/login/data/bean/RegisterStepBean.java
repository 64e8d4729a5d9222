/*
 * Holds one registration step: a step name, a string value and an optional StepData payload of
 * profile fields. The STEP_ constants list the step names that code can compare step_name against.
 * Both classes are Serializable, so a step can be passed through Java serialization as a whole.
 * Serializing a StepData whose verify_result is non-null works only if RealCheckBean is itself
 * serializable.
 */
package com.obdario.login.data.bean;

import java.io.Serializable;

public class RegisterStepBean implements Serializable {
    /**
     * Comparisons use the constant values, not the constant names, and every value here is
     * distinct, so each step name matches at most one constant.
     */
    public static final String STEP_INVITATION = "invitation";//邀请码
    public static final String STEP_RECHARGE = "recharge";//充值步骤
    public static final String STEP_NICKNAME = "nickname";//输入昵称
    public static final String STEP_AVATAR = "avatar";//头像
    public static final String STEP_GENDER_AGE = "gender_age";//性别和年龄
    /**
     * The value is the bare word used as the step name; nothing in this class gives it further
     * meaning.
     */
    public static final String STEP_AUTH = "auth";
    //输入昵称和头像
    public static final String STEP_NICKNAME_AVATAR = "nickname_avatar";
    //设置性别、年龄和身高
    public static final String STEP_GENDER_AGE_HEIGHT = "gender_age_height";
    //设置学历和院校
    public static final String STEP_EDUCATION_AND_UNIVERSITY_NAME = "education_and_university_name";
    //交友目标和婚恋状态
    public static final String STEP_MARITAL_STATUS_AND_EMOTION_GOAL = "marital_status_and_emotion_goal";
    //居住城市和家乡
    public static final String STEP_LIVECITY_HOMETOWN = "livecity_hometown";
    //行业和年收入
    public static final String STEP_INCOME_PROFESSION = "income_profession";

    /**
     * In this group the names and values differ: STEP_CY_AVATAR_NICKNAME carries "nickname_set"
     * and STEP_CY_REAL_PERSON carries "avatar_set". Match on the value, and keep these values
     * apart from the plain "nickname" and "avatar" steps above.
     */
    public static final String STEP_CY_AVATAR_NICKNAME = "nickname_set";
    public static final String STEP_CY_FINISH = "realname_result";
    public static final String STEP_CY_ID_CARD = "realname_set";
    public static final String STEP_CY_REAL_PERSON = "avatar_set";

    public static final String STEP_BASE_INFO = "baseinfo";//基础信息
    public static final String STEP_MORE_INFO = "moreinfo";//更多资料
    public static final String STEP_MATCHMAKER_INFO = "matchmaker_info";//介绍人信息
    public static final String STEP_MATCHMAKER_AUTH = "matchmaker_auth";//介绍人认证

    public static final String STEP_MAIN = "main";//主界面

    /**
     * Payload for the step; it stays null until setStep_data is called, and nothing here checks
     * it, so readers must handle null.
     */
    private StepData step_data;
    /**
     * Expected to hold one of the STEP_ values, but any string is accepted.
     */
    private String step_name;
    private String step_value;

    public StepData getStep_data() {
        return step_data;
    }

    public String getStep_name() {
        return step_name;
    }

    public String getStep_value() {
        return step_value;
    }

    public void setStep_data(StepData step_data) {
        this.step_data = step_data;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public void setStep_value(String step_value) {
        this.step_value = step_value;
    }

    /**
     * Profile values carried with a step. All fields are plain strings, including numeric-looking
     * ones such as age and height, so parsing, units and validation are left to whoever reads
     * them. Unset fields read as null.
     */
    public static class StepData implements Serializable {
        private String age;
        private String avatar;
        private String city;
        private String education;
        private String ext_income;
        private String ext_marital;
        private String ext_university;
        private String ext_university_name;
        private String gender;
        private String height;
        private String job_industry;
        /**
         * These location fields are separate from city and province below, and setting one pair
         * never changes the other.
         */
        private String location_city;
        private String location_province;
        private String love_goal;
        private String nickname;
        private String province;
        /**
         * The same RealCheckBean type that UserIdentityVerifyResultBean carries, so an identity
         * check result can travel inside a step.
         */
        private RealCheckBean verify_result;

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getEducation() {
            return education;
        }

        public String getExt_income() {
            return ext_income;
        }

        public String getExt_marital() {
            return ext_marital;
        }

        public String getExt_university() {
            return ext_university;
        }

        public String getExt_university_name() {
            return ext_university_name;
        }

        public String getGender() {
            return gender;
        }

        public String getHeight() {
            return height;
        }

        public String getJob_industry() {
            return job_industry;
        }

        public String getLocation_city() {
            return location_city;
        }

        public String getLocation_province() {
            return location_province;
        }

        public String getLove_goal() {
            return love_goal;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince() {
            return province;
        }

        public RealCheckBean getVerify_result() {
            return verify_result;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setExt_income(String ext_income) {
            this.ext_income = ext_income;
        }

        public void setExt_marital(String ext_marital) {
            this.ext_marital = ext_marital;
        }

        public void setExt_university(String ext_university) {
            this.ext_university = ext_university;
        }

        public void setExt_university_name(String ext_university_name) {
            this.ext_university_name = ext_university_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setJob_industry(String job_industry) {
            this.job_industry = job_industry;
        }

        public void setLocation_city(String location_city) {
            this.location_city = location_city;
        }

        public void setLocation_province(String location_province) {
            this.location_province = location_province;
        }

        public void setLove_goal(String love_goal) {
            this.love_goal = love_goal;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setVerify_result(RealCheckBean verify_result) {
            this.verify_result = verify_result;
        }
    }
}
