package com.obdario.ad.entity;

import java.io.Serializable;

/**
 * 本地保存的广告（启动广告等），一行对应 adinfo 表的一行。
 * id is the server's ad id (the row's _id); timestamp is the server's dateline of the ad, so a
 * changed dateline means the ad has to be fetched again. Times are in seconds.
 */
public class AdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /** 广告类型，"1" 为启动广告 */
    private String style;
    /** 广告图片地址 */
    private String src;
    private String show_front;
    /** 点击广告打开的地址 */
    private String href;
    private long end_time;
    private long start_time;
    /** 0: 不是点开广告 */
    private int ad_tag;
    private long timestamp;
    /** 取广告失败的次数 */
    private String failtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }
}
