/*
 * Holds one nearby-user record: a row id, the user's id and tag, and display fields such as the
 * photo list, certification icon, base info, animation, and vehicle text and icon. Every field
 * except the id is a String. Lists and structured data are therefore kept as serialized text,
 * which the caller encodes before setting and decodes after reading.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class NearByUserEntity extends DBEntity {

    /**
     * Boxed Long so the id can stay null on an entity assembled with the no-argument constructor.
     */
    private Long _id;
    private String userid;
    private String tag;
    private String signsound_show;
    private String photo_list;
    /**
     * Raw text, not parsed or validated here, so a malformed value is stored and returned as is.
     */
    private String ext_json;
    private String cert_icon;
    private String base_info;
    private String animation;
    private String vehicle_text;
    private String vehicle_icon;

    public String getAnimation() {
        return animation;
    }

    public String getBase_info() {
        return base_info;
    }

    public String getCert_icon() {
        return cert_icon;
    }

    public String getExt_json() {
        return ext_json;
    }

    public String getPhoto_list() {
        return photo_list;
    }

    public String getSignsound_show() {
        return signsound_show;
    }

    public String getTag() {
        return tag;
    }

    public String getUserid() {
        return userid;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public String getVehicle_text() {
        return vehicle_text;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setBase_info(String base_info) {
        this.base_info = base_info;
    }

    public void setCert_icon(String cert_icon) {
        this.cert_icon = cert_icon;
    }

    public void setExt_json(String ext_json) {
        this.ext_json = ext_json;
    }

    public void setPhoto_list(String photo_list) {
        this.photo_list = photo_list;
    }

    public void setSignsound_show(String signsound_show) {
        this.signsound_show = signsound_show;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public NearByUserEntity() {
    }

    /**
     * Copies the eleven arguments straight into the fields with no checks. Ten of them are
     * Strings, so passing two in the wrong order still compiles and silently swaps the values.
     */
    public NearByUserEntity(Long _id, String userid, String tag, String signsound_show,
            String photo_list, String ext_json, String cert_icon, String base_info, String animation,
            String vehicle_text, String vehicle_icon) {

        this._id = _id;
        this.userid = userid;
        this.tag = tag;
        this.signsound_show = signsound_show;
        this.photo_list = photo_list;
        this.ext_json = ext_json;
        this.cert_icon = cert_icon;
        this.base_info = base_info;
        this.animation = animation;
        this.vehicle_text = vehicle_text;
        this.vehicle_icon = vehicle_icon;
    }
}
