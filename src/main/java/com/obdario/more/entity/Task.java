/*
 * Describes one task as read-only strings. status is the only field with a setter, so a task can
 * be moved locally (for example to "3") without building a new object. goldcoin is text and must
 * be parsed before any arithmetic.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 赚金币的一个任务：status "1" 可领取、"2" 未完成、"3" 已领取；go_to 为去完成的方式（如 share）
 */
public class Task implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tid;
    private String name;
    private String goldcoin;
    private String status;
    private String go_to;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGo_to() {
        return go_to;
    }
}
