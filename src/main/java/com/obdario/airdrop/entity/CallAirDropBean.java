package com.obdario.airdrop.entity;

import java.io.Serializable;

/** An airdrop that was called: its id, name, slogan and its delay, open and expiry times. */
public class CallAirDropBean implements Serializable {
    private String airdrop_id;
    private String name;
    private String airship_slogan;
    private String delay_time;
    private String open_time;
    private String expire_time;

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
}
