package com.obdario.find.entity;

import java.io.Serializable;

/**
 * One activity advert shown over a live room: its picture (act_img), the link it opens (act_url)
 * and where it sits (position).
 */
public class AdLiveEntity implements Serializable {
    public String act_img;
    public String act_url;
    public String position;

    private static final long serialVersionUID = 1L;
}
