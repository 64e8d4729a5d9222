package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A user's or anchor's xingguang (star light) standing: level, current value, name, the small and
 * big icons and a description.
 */
public class XingguanEntity implements Serializable {
    private String level;
    private String value;
    private String name;
    private String icon;
    private String bigicon;
    private String content;

    private static final long serialVersionUID = 1L;

    public String getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigicon() {
        return bigicon;
    }

    public String getContent() {
        return content;
    }
}
