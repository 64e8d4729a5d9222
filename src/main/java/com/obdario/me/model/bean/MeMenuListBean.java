/*
 * Wraps a mutable ArrayList of menu items so a group can be held and replaced as one object. The
 * list is null until set.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "我的"页的一组菜单
 */
public class MeMenuListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<MeMenuBean> meMenuBeanList;

    public ArrayList<MeMenuBean> getMeMenuBeanList() {
        return meMenuBeanList;
    }

    public void setMeMenuBeanList(ArrayList<MeMenuBean> meMenuBeanList) {
        this.meMenuBeanList = meMenuBeanList;
    }
}
