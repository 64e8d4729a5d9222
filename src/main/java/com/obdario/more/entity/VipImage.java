/*
 * Holds a single read-only string, img_list, which stays null until it is filled from outside this
 * class.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 一个会员/财富等级对应的图片配置
 */
public class VipImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img_list;

    public String getImg_list() {
        return img_list;
    }
}
