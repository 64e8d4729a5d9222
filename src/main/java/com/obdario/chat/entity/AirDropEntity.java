/*
 * Keeps every time and the status as text. Ordering comes from compareTo, which first splits
 * entries by whether status is "2" and then compares open_time parsed as a long. If open_time is
 * missing or not a number, it counts as Long.MAX_VALUE, so that entry goes last within its group.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/** An air drop in a live or chat room: its id, slogan, name and level, who called it, the gender it is for, when it opens and expires, its status ("1" waiting, "2" open) and whether its sound was played and it can be tapped. A list of them sorts the open ones first, then by the time they open, soonest first. */
public class AirDropEntity implements Serializable, Comparable<AirDropEntity> {
    private String airdrop_id;
    private String airship_slogan;
    private String name;
    private String level;
    private String call_avatar;
    private String call_nickname;
    private String gender_limit;
    private String delay_time;
    private String expire_time;
    private String open_time;
    private String status;
    /**
     * played and clickable are flags kept on the object and have no part in the ordering.
     */
    private boolean played;
    private boolean clickable;

    /**
     * A fixed ID keeps serialized entries readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCall_avatar() {
        return call_avatar;
    }

    public void setCall_avatar(String call_avatar) {
        this.call_avatar = call_avatar;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public void setCall_nickname(String call_nickname) {
        this.call_nickname = call_nickname;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }


    /**
     * Example: A (status "2", open 500), B ("1", open 100) and C ("2", open missing) sort as A, C,
     * B. A and C are both open, and 500 is less than MAX_VALUE, while B is not open. Two entries
     * with equal open state and open time compare as 0.
     */
    @Override
    public int compareTo(AirDropEntity other) {
        // Calling equals on the constant also handles a null status, which counts as not open.
        boolean open = "2".equals(status);
        boolean otherOpen = "2".equals(other.status);
        if (open != otherOpen) {
            return open ? -1 : 1;
        }
        return Long.compare(timeOf(open_time), timeOf(other.open_time));
    }

    /**
     * Catching Exception also covers a null time, so a bad time never breaks sorting.
     */
    private static long timeOf(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
