/*
 * Tracks one gift package download with string fields for the gift id, type, animation zip and
 * time stamp, plus an int state. The accessors store and return values as given, so a state change
 * is a plain setState call with no transition rules.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * The download of a gift animation package and its state. A row of table "gift_downloads".
 */
public class GiftDownloadEntity extends DBEntity {

    private Long _id;
    private String gift_id;
    private String gift_type;
    private String gift_anim_zip;
    /**
     * A String here, so comparing two stamps compares text unless both share a fixed width.
     */
    private String time_stamp;
    /**
     * An int that defaults to 0 with the empty constructor; the class defines no named states, so
     * what each value means rests with the code that sets it.
     */
    private int state;

    public GiftDownloadEntity() {
    }

    public GiftDownloadEntity(Long _id, String gift_id, String gift_type, String gift_anim_zip, String time_stamp, int state) {
        this._id = _id;
        this.gift_id = gift_id;
        this.gift_type = gift_type;
        this.gift_anim_zip = gift_anim_zip;
        this.time_stamp = time_stamp;
        this.state = state;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getGift_anim_zip() {
        return gift_anim_zip;
    }

    public void setGift_anim_zip(String gift_anim_zip) {
        this.gift_anim_zip = gift_anim_zip;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
