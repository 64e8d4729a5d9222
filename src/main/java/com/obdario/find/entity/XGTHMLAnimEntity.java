package com.obdario.find.entity;

import java.io.Serializable;

/**
 * What the level-up animation of xingguang (type 0) and its kin shows: the new level and its
 * description.
 */
public class XGTHMLAnimEntity implements Serializable {
    private int type;
    private String level;
    private String description;

    private static final long serialVersionUID = 1L;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
