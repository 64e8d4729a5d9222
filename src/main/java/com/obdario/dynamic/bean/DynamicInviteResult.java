package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply of inviting a user to post a new blog: the message to show (content), and, when the
 * invite goes out as a chat message (error 3000), that message.
 */
public class DynamicInviteResult extends BaseBean {
    private InviteMessage message;

    public InviteMessage getMessage() {
        return message;
    }

    /**
     * The invite as it is sent into the chat with the blog's author.
     */
    public static class InviteMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        private String touserid;
        private String content;
    }
}
