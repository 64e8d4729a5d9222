package com.obdario.airdrop.entity;

import java.io.Serializable;

/**
 * An airdrop that was called: its id, name, slogan, level, the gender it is limited to, its delay,
 * open and expiry times, and time_set ("0" when it opens at once).
 */
public class CallAirDropBean implements Serializable {
    private String airdrop_id;
    private String name;
    private String airship_slogan;
    private String delay_time;
    private String open_time;
    private String expire_time;
    private String level;
    private String gender_limit;
    private String time_set;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public String getName() {
        return name;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getLevel() {
        return level;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public String getTime_set() {
        return time_set;
    }
}
