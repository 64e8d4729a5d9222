/*
 * Carries one cached advertisement as plain fields, filled through the all-fields constructor or
 * one setter at a time and read back unchanged by the getters. No method checks that start_time
 * lies before end_time or that any string is non-null, so values are kept exactly as passed.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A cached advertisement: its style, picture source, link and the time it is shown. A row of table "adinfo".
 */
public class AdInfoEntity extends DBEntity {

    /**
     * Boxed key; besides the strings, it is the one field that can be null, since the long and int
     * fields default to 0 when the empty constructor is used.
     */
    private Long _id;
    private String style;
    private String src;
    private String show_front;
    private String href;
    /**
     * end_time and start_time are both plain longs, and no relation between them is enforced, so
     * an ad whose end_time is below its start_time is stored as it is.
     */
    private long end_time;
    private long start_time;
    /**
     * An int, so an unset tag reads as 0 and cannot be told apart from a tag set to 0.
     */
    private int ad_tag;
    private long timestamp;

    public AdInfoEntity() {
    }

    /**
     * end_time comes right before start_time and both are long, so passing them in the wrong order
     * compiles without any warning.
     */
    public AdInfoEntity(Long _id, String style, String src, String show_front, String href, long end_time, long start_time, int ad_tag, long timestamp) {
        this._id = _id;
        this.style = style;
        this.src = src;
        this.show_front = show_front;
        this.href = href;
        this.end_time = end_time;
        this.start_time = start_time;
        this.ad_tag = ad_tag;
        this.timestamp = timestamp;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getShow_front() {
        return show_front;
    }

    public void setShow_front(String show_front) {
        this.show_front = show_front;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
