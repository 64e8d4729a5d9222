package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A car (mount) a user owns or can buy: id, name (carname), type of gift it plays as, its picture and
 * the small icon shown next to the owner's name; as a store product also its product id and
 * picture, its coin amount (title) and price (pric).
 */
public class LiveCar implements Serializable {
    private String id;
    private String carname;
    private String gifttype;
    private String pic;
    private String my_icon_image;
    private String product_id;
    private String product_pic;
    private String title;
    private String pric;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getGifttype() {
        return gifttype;
    }

    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    public String getPic() {
        return pic;
    }

    public String getMy_icon_image() {
        return my_icon_image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPric() {
        return pric;
    }
}
