/*
 * Describes one mall product. The display fields are read-only strings. Three writable fields are
 * used for grouping and layout.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 积分商城的一件商品。category 为所属分类 id（本地按分类分段时写入）；hide、last 为本地显示状态
 */
public class MallItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String img;
    private String cover_desc;
    private String corner_mark;
    /**
     * Prices are Strings, so comparing or summing them needs parsing first, and either one may be
     * null.
     */
    private String current_price;
    private String original_price;
    private String jifen_color;
    private String detail_url;
    /**
     * Unlike the display fields this one is writable, so a list can tag each item with its
     * category id after loading.
     */
    private String category;
    /**
     * Both hide and last default to false. An item counts as not hidden and not last until a
     * setter changes it.
     */
    private boolean hide;
    private boolean last;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCover_desc() {
        return cover_desc;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getJifen_color() {
        return jifen_color;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
