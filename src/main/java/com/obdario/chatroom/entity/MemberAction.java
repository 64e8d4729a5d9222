/*
 * Records one member entering or leaving a chat room as public, serializable string fields. All of
 * them are null until assigned, and toString prints them with UserID first.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * 退出进入聊天室实体类
 */
public class MemberAction implements Serializable {

    private static final long serialVersionUID = 9165423030628773670L;

    public String content;// 动作内容拼接
    public String nickname;// 用户昵称
    public String UserID;// 用户id
    /**
     * Stored as a string, so test it with "0".equals(action). A null action matches neither value.
     */
    public String action;// 动作 0进入 1退出
    public String Status;

    @Override
    public String toString() {
        return "MemberAction{" +
                "UserID='" + UserID + '\'' +
                ", action='" + action + '\'' +
                ", Status='" + Status + '\'' +
                ", content='" + content + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
