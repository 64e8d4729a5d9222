package com.obdario.ring.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A ring from the ring store or a user's ring box: its ids (rid for the ring, oid for the owned
 * copy, oid_a and oid_b for the two copies of a pair), name, price, the pictures for list, detail, bottom and background and its animated image,
 * the limited-edition marks and texts, the wear count and story (tale), the small icon shown
 * next to the owner's name, the type and store icons, the price icon and text, and the lines of
 * its detail list (show_list). title marks a section header row in the store list.
 */
public class RingInfoBean implements Serializable {
    private String rid;
    private String oid;
    private String oid_a;
    private String oid_b;
    private String name;
    private String number;
    private String price;
    private String show_price;
    private String gold_icon;
    private String image;
    private String image_dynamic;
    private String image_background;
    private String image_bg_bottom;
    private String image_bg_detail;
    private String my_icon_image;
    private String is_limited;
    private String show_limited;
    private String limit_text;
    private String wear_number;
    private String tale;
    private boolean title;
    private String image_type;
    private String ring_icon;
    private String price_icon;
    private String price_text;
    private List<ShowListBean> show_list;

    private static final long serialVersionUID = 1L;

    public String getRid() {
        return rid;
    }

    public String getOid() {
        return oid;
    }

    public String getOid_a() {
        return oid_a;
    }

    public String getOid_b() {
        return oid_b;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getGold_icon() {
        return gold_icon;
    }

    public String getImage() {
        return image;
    }

    public String getImage_dynamic() {
        return image_dynamic;
    }

    public String getImage_background() {
        return image_background;
    }

    public String getImage_bg_bottom() {
        return image_bg_bottom;
    }

    public String getImage_bg_detail() {
        return image_bg_detail;
    }

    public String getMy_icon_image() {
        return my_icon_image;
    }

    public String getIs_limited() {
        return is_limited;
    }

    public String getShow_limited() {
        return show_limited;
    }

    public String getLimit_text() {
        return limit_text;
    }

    public String getWear_number() {
        return wear_number;
    }

    public String getTale() {
        return tale;
    }

    public boolean isTitle() {
        return title;
    }

    public String getImage_type() {
        return image_type;
    }

    public String getRing_icon() {
        return ring_icon;
    }

    public String getPrice_icon() {
        return price_icon;
    }

    public String getPrice_text() {
        return price_text;
    }

    public List<ShowListBean> getShow_list() {
        return show_list;
    }
}
