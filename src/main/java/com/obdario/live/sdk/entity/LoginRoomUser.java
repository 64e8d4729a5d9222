package com.obdario.live.sdk.entity;

/**
 * User id and name for loginRoom; both are set once and have no setters.
 */
public class LoginRoomUser {
    private String userId;
    private String userName;

    public LoginRoomUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
