/*
 * Every server-supplied value, prices and counts included, is a String, so callers parse it
 * themselves and see null when nothing was sent; indexFrom and playing are the only non-String
 * state fields and start at 0 and false. Most fields pair a getter with a setter, some are
 * read-only here, and getGift builds a partial Gift from a gift-wall entry by copying four fields.
 * The object is mutable and Serializable under a fixed serialVersionUID.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/** A gift from the server's gift list: id, name, picture, price and animation type, plus the blind-box and "send from" details shown in the gift panels. */
public class Gift implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * Price is kept as text, so any arithmetic on it first needs parsing, and parsing fails on
     * null or non-numeric text.
     */
    private String price;
    private String anim_type;
    private String multi;
    private String jifen;
    private String category;
    private String type;
    private String desc;
    private String friendly;
    private String tag;
    private String tag_url;
    private String tag_img;
    private String gift_type;
    private String hongbao_desc;
    private String bottom_desc;
    private String func;
    /**
     * num has no setter; within this class only getGift writes it, by direct field access.
     */
    private String num;
    private String vcheck;
    private String allow_ask;
    private String ask_message;
    private String allow_share;
    private String image_expired;
    private String send_self;
    private String motion_accost;
    private String comefrom;
    private String love_userid;
    private String blind_box_id;
    private String blind_box_image;
    private String blind_box_price;
    /**
     * indexFrom and playing start at 0 and false on every new Gift, getGift's result included,
     * since that method never sets them.
     */
    private int indexFrom;
    private boolean playing;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    /**
     * category has no setter, like tag, tag_url, tag_img and the fields from hongbao_desc through
     * motion_accost, so once filled they change only through direct field access inside this
     * class.
     */
    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getHongbao_desc() {
        return hongbao_desc;
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public String getFunc() {
        return func;
    }

    public String getNum() {
        return num;
    }

    public String getVcheck() {
        return vcheck;
    }

    public String getAllow_ask() {
        return allow_ask;
    }

    public String getAsk_message() {
        return ask_message;
    }

    public String getAllow_share() {
        return allow_share;
    }

    public String getImage_expired() {
        return image_expired;
    }

    public String getSend_self() {
        return send_self;
    }

    public String getMotion_accost() {
        return motion_accost;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getLove_userid() {
        return love_userid;
    }

    public void setLove_userid(String love_userid) {
        this.love_userid = love_userid;
    }

    public String getBlind_box_id() {
        return blind_box_id;
    }

    public void setBlind_box_id(String blind_box_id) {
        this.blind_box_id = blind_box_id;
    }

    public String getBlind_box_image() {
        return blind_box_image;
    }

    public void setBlind_box_image(String blind_box_image) {
        this.blind_box_image = blind_box_image;
    }

    public String getBlind_box_price() {
        return blind_box_price;
    }

    public void setBlind_box_price(String blind_box_price) {
        this.blind_box_price = blind_box_price;
    }

    public int getIndexFrom() {
        return indexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The gift of a gift-wall entry, with its id, name, picture and count; null for no entry. */
    public static Gift getGift(com.obdario.nearby.entity.MyGift myGift) {
        // A null entry yields null rather than an empty Gift, so callers must check the result.
        if (myGift == null) {
            return null;
        }
        // The fresh Gift has every String null, so price, anim_type and the blind-box fields stay
        // null on the result.
        Gift gift = new Gift();
        // Fields are set directly rather than through setters, which lets num, having no setter,
        // be copied too; an entry with id "7", a name, an image and num "3" gives a Gift carrying
        // those four values and nothing else.
        gift.id = myGift.getId();
        gift.name = myGift.getName();
        gift.image = myGift.getImage();
        gift.num = myGift.getNum();
        return gift;
    }
}
