/*
 * Carries one user's verification result as plain data. The outer object holds the button type,
 * the is-myself flag, the verification type, the user id and the status tag. The nested VerifyInfo
 * holds the details, such as name, id card number, mobile, school, car, housing and display
 * colors. Every value, flags included, is a String, so callers compare text rather than booleans
 * or numbers. Each getter returns exactly what the matching setter last stored, or null if it was
 * never set. No serialVersionUID is declared, so Java derives one from the class shape, and adding
 * or renaming a field makes copies serialized earlier unreadable.
 */
package com.obdario.me.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 认证结果 Bean
 */
public class AuthenticationResult extends BaseBean implements Serializable {
    /**
     * 按钮类型
     */
    private String button_type;
    /**
     * 是否是自己
     */
    private String is_myself;
    /**
     * 认证类型
     */
    private String type;
    /**
     * 用户id
     */
    private String userid;

    /**
     * 认证信息
     */
    private VerifyInfo verify_info;

    /**
     * 认证状态域
     */
    private String verify_tag;

    public String getButton_type() {
        return button_type;
    }

    /**
     * Returns the raw string with no conversion to a boolean, so a caller testing it must compare
     * against the exact text the data uses.
     */
    public String getIs_myself() {
        return is_myself;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Null when no verify info was set, so check it before reading any nested field.
     */
    public VerifyInfo getVerify_info() {
        return verify_info;
    }

    public String getVerify_tag() {
        return verify_tag;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Stores the reference as given, so later changes made through the same VerifyInfo object are
     * seen here too.
     */
    public void setVerify_info(VerifyInfo verify_info) {
        this.verify_info = verify_info;
    }

    public void setVerify_tag(String verify_tag) {
        this.verify_tag = verify_tag;
    }

    /**
     * Static nested, so it holds no hidden reference to an outer AuthenticationResult and can be
     * created on its own. It must stay Serializable, because the outer verify_info field is
     * written with its parent, and a non-serializable value there would make serializing the outer
     * object throw NotSerializableException.
     */
    public static class VerifyInfo implements Serializable {
        /**
         * 认证品牌
         */
        private String brand;
        /**
         * 车辆类型
         */
        private String car_type;
        /**
         * 认证城市
         */
        private String city;
        /**
         * 认证小区
         */
        private String community;
        /**
         * 学历认证学历
         */
        private String education;
        /**
         * 气泡背景色
         */
        private String first_color;
        /**
         * 住房类型
         */
        private String house_type;
        /**
         * 身份认证证号
         */
        private String idcard;
        /**
         * 认证图标是否显示
         */
        private String is_show;
        /**
         * 车type类型图片
         */
        private String logo;
        /**
         * 电话认证电话
         */
        private String mobile;
        /**
         * 身份认证姓名
         */
        private String name;
        /**
         * 学校认证学校
         */
        private String school;
        /**
         * 数字背景色
         */
        private String second_color;
        /**
         * 认证图标是否隐藏显示按钮
         */
        private String show_hidden_switch;
        /**
         * 文字颜色
         */
        private String third_color;
        /**
         * 认证通过时间
         */
        private String verify_time;

        public String getBrand() {
            return brand;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public String getEducation() {
            return education;
        }

        /**
         * Color values come back as unparsed strings, and any conversion to a color is left to the
         * caller, who must handle null or malformed text.
         */
        public String getFirst_color() {
            return first_color;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getIdcard() {
            return idcard;
        }

        /**
         * is_show and show_hidden_switch are separate fields, and setting one never changes the
         * other.
         */
        public String getIs_show() {
            return is_show;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getSchool() {
            return school;
        }

        public String getSecond_color() {
            return second_color;
        }

        public String getShow_hidden_switch() {
            return show_hidden_switch;
        }

        public String getThird_color() {
            return third_color;
        }

        /**
         * Kept as text in whatever form was stored; no date parsing or time zone handling happens
         * here.
         */
        public String getVerify_time() {
            return verify_time;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setFirst_color(String first_color) {
            this.first_color = first_color;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSecond_color(String second_color) {
            this.second_color = second_color;
        }

        public void setShow_hidden_switch(String show_hidden_switch) {
            this.show_hidden_switch = show_hidden_switch;
        }

        public void setThird_color(String third_color) {
            this.third_color = third_color;
        }

        public void setVerify_time(String verify_time) {
            this.verify_time = verify_time;
        }
    }
}
