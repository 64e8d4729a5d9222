/*
 * Holds one mall category: an id, a name and two image URLs. It also has a local selected flag,
 * the only field with a setter.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 积分商城的一个分类：选中时显示 image，未选中显示 image_grey
 */
public class MallCategoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String image;
    private String image_grey;
    /**
     * Defaults to false, and selection is stored on each bean. Marking one category selected does
     * not clear the flag on the others.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImage_grey() {
        return image_grey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
