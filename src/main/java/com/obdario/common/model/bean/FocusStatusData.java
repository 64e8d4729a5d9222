package com.obdario.common.model.bean;

/** The user followed (or stopped following) another user: sent to the screens that show it. */
public class FocusStatusData {

    private final String userId;
    private final boolean followed;

    public FocusStatusData(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    /** The user followed or unfollowed. */
    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
