/*
 * Serializable login-session bean built on BaseBean. It stores the account's country, password,
 * token, id, login name, login time, gender and avatar, plus two lists of registration steps and a
 * role string. Values are set either through the seven-argument constructor or individually
 * through setters, and are read back unchanged. toString masks the password and the token.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.login.data.bean.RegisterStepBean;

import java.util.List;

/**
 * 描述	用户登录信息模型
 */
public class UserLoginInfo extends BaseBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The nine initialised string fields start as "". registerStep, matchmakerRegisterStep and
     * registerRole have no initialiser and start null, so callers must check those three.
     */
    private String userCountry = "";
    private String userPassword = "";
    private String token = "";
    private String userid = "";
    private String loginUserName = "";
    private String isblank = "";
    private String userloginTime = "";
    private String gender = "";
    private String avatar = "";
    private List<RegisterStepBean> registerStep;
    private List<RegisterStepBean> matchmakerRegisterStep;
    private String registerRole;


    public UserLoginInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getIsblank() {
        return isblank;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public List<RegisterStepBean> getMatchmakerRegisterStep() {
        return matchmakerRegisterStep;
    }

    public String getRegisterRole() {
        return registerRole;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object; returns null if it was never set.
     */
    public List<RegisterStepBean> getRegisterStep() {
        return registerStep;
    }

    public String getToken() {
        return token;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserloginTime() {
        return userloginTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsblank(String isblank) {
        this.isblank = isblank;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setMatchmakerRegisterStep(List<RegisterStepBean> matchmakerRegisterStep) {
        this.matchmakerRegisterStep = matchmakerRegisterStep;
    }

    public void setRegisterRole(String registerRole) {
        this.registerRole = registerRole;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list by the caller are
     * visible here too.
     */
    public void setRegisterStep(List<RegisterStepBean> registerStep) {
        this.registerStep = registerStep;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserloginTime(String userloginTime) {
        this.userloginTime = userloginTime;
    }

    @Override
    public String toString() {
        // Password and token are replaced by *** so their values never appear in the string.
        // Gender, avatar, registerRole and both step lists are left out entirely.
        return "UserLoginInfo [userCountry=" + userCountry + ", userPassword=***" + ", token=***" + ", userid=" + userid + ", loginUserName=" + loginUserName
                + ", isblank=" + isblank + ", userloginTime=" + userloginTime + "]";
    }

    /**
     * Sets seven of the fields exactly as passed, null included. Gender and avatar keep "", and
     * the step lists and registerRole stay null.
     */
    public UserLoginInfo(String userCountry, String userPassword, String token, String userid,
                         String loginUserName, String isblank, String userloginTime) {
        super();
        this.userCountry = userCountry;
        this.userPassword = userPassword;
        this.token = token;
        this.userid = userid;
        this.loginUserName = loginUserName;
        this.isblank = isblank;
        this.userloginTime = userloginTime;
    }
}
