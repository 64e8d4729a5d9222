/*
 * Holds one stored log entry as four strings and a boxed key, filled by the all-fields constructor
 * or by setters and read back unchanged by the getters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A log entry kept on the device until it is uploaded: its title, content, time and extra text. A row of table "tab_app_log".
 */
public class AppLogEntity extends DBEntity {

    private Long _id;
    private String title;
    /**
     * Holds the content as text; nothing in this class parses it or checks that it is valid JSON.
     */
    private String json;
    /**
     * A String, not a number, so ordering by time compares text: "9" sorts after "10" unless both
     * values share a fixed width.
     */
    private String time;
    private String ext;

    public AppLogEntity() {
    }

    public AppLogEntity(Long _id, String title, String json, String time, String ext) {
        this._id = _id;
        this.title = title;
        this.json = json;
        this.time = time;
        this.ext = ext;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}
