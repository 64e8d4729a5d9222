package com.obdario.common.entity;

import java.io.Serializable;

/** A line of the charge result page: an icon and a title and subtitle in simple HTML. */
public class DescListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img_url;
    private String title;
    private String subtitle;

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
