package com.obdario.live.streaming.entity;

import java.io.Serializable;

/**
 * One entry of a live room's menus (anchor menu, viewer menu, hot list) or of the pay-notice amount
 * list: key says what it does ("screen", "-1" for off, an amount...), name is the text shown and
 * icon the picture.
 */
public class LiveMenu implements Serializable {
    private String key;
    private String name;
    private String icon;

    private static final long serialVersionUID = 1L;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
