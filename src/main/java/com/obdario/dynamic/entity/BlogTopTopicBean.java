package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A recommended topic in the banner over the blog list: its picture, icon and label picture, the
 * slogan under it and the link it opens (tag).
 */
public class BlogTopTopicBean implements Serializable {
    private String pic;
    private String icon;
    private String label_url;
    private String slogan;
    private String tag;

    private static final long serialVersionUID = 1L;

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel_url() {
        return label_url;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTag() {
        return tag;
    }
}
