/*
 * Carries a titled item made of a name, an optional about-me tips string and an optional
 * AboutMeListBean.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class BaseInfoSimpleTitleBean implements Serializable{

    /**
     * Shared constant label available for the name field; nothing here assigns it automatically.
     */
    public static final String NAME_ABOUT_ME = "关于我";
    private String name;

    public String getAboutMeTips() {
        return aboutMeTips;
    }

    public void setAboutMeTips(String aboutMeTips) {
        this.aboutMeTips = aboutMeTips;
    }

    private String aboutMeTips;


    /**
     * Leaves name null until setName is called.
     */
    public BaseInfoSimpleTitleBean(){
    }

    public BaseInfoSimpleTitleBean(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    private AboutMeListBean aboutMeListBean;

    public AboutMeListBean getAboutMeListBean() {
        return aboutMeListBean;
    }

    public void setAboutMeListBean(AboutMeListBean aboutMeListBean) {
        this.aboutMeListBean = aboutMeListBean;
    }
}
