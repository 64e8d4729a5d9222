/*
 * Adds to BlogImageEntity a list item type, a delete-marker flag and a width and height. Through
 * MultiItemEntity, a BaseRecyclerViewAdapterHelper adapter reads getItemType to pick the row
 * layout for each entry.
 */
package com.obdario.dynamic.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DynamicImageEntity extends BlogImageEntity implements MultiItemEntity {

    /**
     * itemType starts at 0, so an entry counts as TYPE_ADD only after setItemType(TYPE_ADD).
     */
    public static final int TYPE_ADD = 1;

    private int itemType = 0;
    private boolean showDel = false;
    private int width = 0;
    private int height = 0;

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
