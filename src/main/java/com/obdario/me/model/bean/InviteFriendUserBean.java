/*
 * Carries one invited friend's display data: name, avatar, registration time, pay flag, that
 * friend's own invite count, an icon and a link. Every field is a read-only String.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 邀请到的一个好友：is_pay 为 "1" 时已付费，inviter_num 为他邀请的人数（红娘邀请页显示）
 */
public class InviteFriendUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String avatar;
    private String register_time;
    /**
     * The pay flag is a String, not a boolean, so any check compares text and must also handle
     * null.
     */
    private String is_pay;
    /**
     * This count is text, so parse it before doing arithmetic with it.
     */
    private String inviter_num;
    private String nobility_icon;
    /** The link a tap on the row opens. */
    private String tag;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getInviter_num() {
        return inviter_num;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public String getTag() {
        return tag;
    }
}
