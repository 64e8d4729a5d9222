package com.obdario.live.sdk.entity;

/**
 * Room id and user id for loginRoom; both are set once and have no setters.
 */
public class LoginRoomUser {
    private String roomId;
    private String userId;

    public LoginRoomUser(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
