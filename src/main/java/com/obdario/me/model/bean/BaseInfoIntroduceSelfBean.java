/*
 * Holds a self-introduction item made of a name given at construction, an optional tips string and
 * an optional UserAboutMeInfo from UserAboutMeInfoAsyncTask.
 */
package com.obdario.me.model.bean;

import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;

import java.io.Serializable;

public class BaseInfoIntroduceSelfBean implements Serializable{
    private String name;
    private String introduceMyselfTips;
    /**
     * Must be serializable too, or serializing a bean holding a non-null value fails.
     */
    private UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo;

    /**
     * The only constructor; tips and the about-me info stay null until their setters run.
     */
    public BaseInfoIntroduceSelfBean(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getIntroduceMyselfTips() {
        return introduceMyselfTips;
    }

    public void setIntroduceMyselfTips(String introduceMyselfTips) {
        this.introduceMyselfTips = introduceMyselfTips;
    }

    public UserAboutMeInfoAsyncTask.UserAboutMeInfo getUserAboutMeInfo() {
        return userAboutMeInfo;
    }

    public void setUserAboutMeInfo(UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo) {
        this.userAboutMeInfo = userAboutMeInfo;
    }
}
