package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * An air drop as the room info lists it; the live room copies it field by field into its AirDropEntity
 * list. Times are Unix seconds as strings.
 */
public class ServerAirDropListBean implements Serializable {
    private String airdrop_id;
    private String status;
    private String name;
    private String level;
    private String open_time;
    private String expire_time;
    private String delay_time;
    private String airship_slogan;
    private String call_avatar;
    private String call_nickname;
    private String gender_limit;

    private static final long serialVersionUID = 1L;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public String getCall_avatar() {
        return call_avatar;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public String getGender_limit() {
        return gender_limit;
    }
}
