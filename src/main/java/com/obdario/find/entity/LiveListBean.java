package com.obdario.find.entity;

import java.io.Serializable;

/**
 * The live list reply's own settings: whether the list shows its advert area (show_ad).
 */
public class LiveListBean implements Serializable {
    private String show_ad;

    private static final long serialVersionUID = 1L;

    public String getShow_ad() {
        return show_ad;
    }
}
