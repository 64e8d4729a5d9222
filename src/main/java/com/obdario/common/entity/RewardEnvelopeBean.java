/*
 * Carries the content of a reward popup: texts, a countdown, a package count and type, a list of
 * target pages and an int notify type. All values pass through getters and setters unchanged. Only
 * reward_notify_type is a primitive, so it reads 0 when never set, while every other field reads
 * null.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：礼包奖励弹窗数据对象
 */
public class RewardEnvelopeBean implements Serializable {
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show
     * through getDelay_page. Java serialization of this bean succeeds only if the List
     * implementation assigned is itself serializable.
     */
    private List<String> delay_page;// 目标页面

    private String bottom_desc;// 底部描述
    private String botton_text;// 按钮文字
    /**
     * The countdown and the package count are text, so a value like "5" is not parsed here;
     * callers must convert it before any timing or arithmetic.
     */
    private String delay_time;// 倒计时
    private String notify_desc;// 通知描述
    private String notify_title;// 通知头
    private String packetsnum;// 礼包数量
    private String packettype;// 礼包类型
    private int reward_notify_type;// 通知类型
    private String unit;// 礼包单位

    public String getBottom_desc() {
        return bottom_desc;
    }

    public String getBotton_text() {
        return botton_text;
    }

    public List<String> getDelay_page() {
        return delay_page;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getNotify_desc() {
        return notify_desc;
    }

    public String getNotify_title() {
        return notify_title;
    }

    public String getPacketsnum() {
        return packetsnum;
    }

    public String getPackettype() {
        return packettype;
    }

    public int getReward_notify_type() {
        return reward_notify_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public void setBotton_text(String botton_text) {
        this.botton_text = botton_text;
    }

    public void setDelay_page(List<String> delay_page) {
        this.delay_page = delay_page;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public void setNotify_desc(String notify_desc) {
        this.notify_desc = notify_desc;
    }

    public void setNotify_title(String notify_title) {
        this.notify_title = notify_title;
    }

    public void setPacketsnum(String packetsnum) {
        this.packetsnum = packetsnum;
    }

    public void setPackettype(String packettype) {
        this.packettype = packettype;
    }

    public void setReward_notify_type(int reward_notify_type) {
        this.reward_notify_type = reward_notify_type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
