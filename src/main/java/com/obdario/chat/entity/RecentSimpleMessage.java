/*
 * Carries a short summary of one conversation for display: the other user's id, name and avatar,
 * the latest message text, the number of new messages and a time value. It is a plain serializable
 * holder whose fields start null or 0 and change only through the setters; nothing here checks or
 * derives a value.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 消息的简要内容
 */
public class RecentSimpleMessage implements Serializable {

    private String userId;
    private String showName;
    private String userAvatar; // 头像
    private String message;
    private int newNum; // 新消息的数量
    /**
     * Stored exactly as given; this class fixes no unit or clock for it.
     */
    private long time;

    public String getMessage() {
        return message;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getShowName() {
        return showName;
    }

    public long getTime() {
        return time;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field, with null strings shown as null.
        return "RecentSimpleMessage{" +
                "userId='" + userId + '\'' +
                ", showName='" + showName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", message='" + message + '\'' +
                ", newNum=" + newNum +
                ", time=" + time +
                '}';
    }
}
