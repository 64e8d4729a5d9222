package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A red packet sent in a live room as the room's record lists it: who sent it (userid) and the
 * sender's name shown on it (packetsname).
 */
public class LiveRedRecord implements Serializable {
    private String userid;
    private String packetsname;

    private static final long serialVersionUID = 1L;

    public String getUserid() {
        return userid;
    }

    public String getPacketsname() {
        return packetsname;
    }
}
