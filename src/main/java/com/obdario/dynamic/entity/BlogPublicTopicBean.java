package com.obdario.dynamic.entity;

/**
 * A topic a blog can be published under, as the topic square lists it: besides its title, the
 * picture (avatar), description and the index icon shown in the list. selected marks the topic
 * chosen in the publish screen's topic row.
 */
public class BlogPublicTopicBean extends BlogTopicBaseBean {
    private String avatar;
    private String desc;
    private String icon_index;
    private boolean selected;

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_index() {
        return icon_index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
