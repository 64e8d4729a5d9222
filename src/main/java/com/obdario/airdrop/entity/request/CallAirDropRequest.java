package com.obdario.airdrop.entity.request;

import java.io.Serializable;

/** What an airdrop call sends: the level chosen, where it comes from (source, room), and the gender limit and time set chosen. */
public class CallAirDropRequest implements Serializable {
    private String level;
    private String source;
    private String roomid;
    private String gender_limit;
    private String time_set;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public String getTime_set() {
        return time_set;
    }

    public void setTime_set(String time_set) {
        this.time_set = time_set;
    }
}
