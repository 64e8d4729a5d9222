package com.obdario.common.entity;

import java.io.Serializable;

/**
 * Extra properties sent along with a live room message: the sender's guard (watch angel) level,
 * which the room shows as a badge ("watchAngel_" + level).
 */
public class PropertysBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String watchAngel;

    public String getWatchAngel() {
        return watchAngel;
    }

    public void setWatchAngel(String watchAngel) {
        this.watchAngel = watchAngel;
    }
}
