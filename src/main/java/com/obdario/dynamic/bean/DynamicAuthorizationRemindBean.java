package com.obdario.dynamic.bean;

import java.io.Serializable;

/**
 * A reminder that someone asks to see the user's hidden blogs: its id (answered through the
 * blog authorisation request) and the message shown.
 */
public class DynamicAuthorizationRemindBean implements Serializable {
    private String remind_id;
    private String message;

    private static final long serialVersionUID = 1L;

    public String getRemind_id() {
        return remind_id;
    }

    public String getMessage() {
        return message;
    }
}
