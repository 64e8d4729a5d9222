/*
 * Read-only serializable holder for one car brand in the car verification list; each of its three
 * fields has only a getter.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 车产认证可选的一个汽车品牌：ini 为品牌首字母（列表按字母分组）
 */
public class CarBrandData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String image;
    private String ini;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIni() {
        return ini;
    }
}
