package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The icon at the right of the nearby title bar and the link it opens (icon_tag).
 */
public class NearlistRightIconSetBean implements Serializable {
    private String icon;
    private String icon_tag;

    private static final long serialVersionUID = 1L;

    public String getIcon() {
        return icon;
    }

    public String getIcon_tag() {
        return icon_tag;
    }
}
