package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A red packet sent in a live room, video call or chat room: its id (packetsid), the sender's
 * nickname and avatar, the greeting text, and status as the chat shows it (0 not taken, 1 taken,
 * 2 all taken, 3 expired). It travels in broadcasts ("redPacket"), so it is Serializable.
 */
public class LiveRedPacket implements Serializable {
    private String packetsid;
    private String nickname;
    private String avatar;
    private String content;
    private int status;

    private static final long serialVersionUID = 1L;

    public String getPacketsid() {
        return packetsid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
