/*
 * Pairs a conversation's user id with its pin state. flagTop is a plain int with no check, so any
 * value other than 1 or 0 is kept as given.
 */
package com.obdario.chat.model.bean;

/** A conversation pinned (1) or unpinned (0). */
public class TopFlagBean {
    private String userId;
    private int flagTop;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFlagTop() {
        return flagTop;
    }

    public void setFlagTop(int flagTop) {
        this.flagTop = flagTop;
    }
}
