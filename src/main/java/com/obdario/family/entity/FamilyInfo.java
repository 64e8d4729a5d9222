package com.obdario.family.entity;

import java.io.Serializable;

/**
 * A family (tribe) as the server lists it and as a user's profile carries it: its id, the chat
 * room it owns and its message room, name, logo, level, introduction, prestige and patriarch, how many members it has
 * against its limit, and the flags for the current user ("1" = yes): own family, stranger's,
 * official, already in the room, noble entry. applyState is 0 until the user has applied to join. role is the
 * user's level in the family ("15" patriarch, "10" vice patriarch, "5" elder, "0" none).
 */
public class FamilyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String room_id;
    private String messageroomid;
    private String name;
    private String logo;
    private String backgroud;
    private String level;
    private String level_icon;
    private String introduce;
    private String prestige;
    private String prestige_desc;
    private String patriarch_nickname;
    private String membercount;
    private int max_users;
    private String is_myself;
    private String is_stranger;
    private String is_offical;
    private String is_inroom;
    private String is_nobility;
    private int show_airdrop_icon;
    private int applyState;
    private String role;

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    /** The id of the family's message (group chat) room. */
    public String getMessageroomid() {
        return messageroomid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPrestige() {
        return prestige;
    }

    public String getPrestige_desc() {
        return prestige_desc;
    }

    public String getPatriarch_nickname() {
        return patriarch_nickname;
    }

    public String getMembercount() {
        return membercount;
    }

    public int getMax_users() {
        return max_users;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public String getIs_offical() {
        return is_offical;
    }

    public String getIs_inroom() {
        return is_inroom;
    }

    public String getIs_nobility() {
        return is_nobility;
    }

    public int getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(int show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
