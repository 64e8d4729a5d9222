package com.obdario.game.model;

import java.io.Serializable;

/**
 * A game of the game list: its name, subtitle, background and icon, and sort, the place it takes
 * in the list (smallest first).
 */
public class MatingGameListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String subtitle;
    private String bg_url;
    private String icon;
    private int sort;
    private String tag;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getIcon() {
        return icon;
    }

    public int getSort() {
        return sort;
    }

    /** The link a tap on the game opens. */
    public String getTag() {
        return tag;
    }
}
