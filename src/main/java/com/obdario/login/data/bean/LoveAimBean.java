package com.obdario.login.data.bean;

import java.io.Serializable;

/**
 * One choice of the love aim list in the profile steps: its text and whether it is picked (one at
 * a time).
 */
public class LoveAimBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean selected;
    private String desc;

    public LoveAimBean(boolean selected, String desc) {
        this.selected = selected;
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDesc() {
        return desc;
    }
}
