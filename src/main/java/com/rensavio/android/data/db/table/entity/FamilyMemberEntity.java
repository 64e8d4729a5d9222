/*
 * Holds one family member as last loaded: every attribute is a String except the boxed key and the
 * long timestamp, so values such as age and the levels arrive as text and must be parsed by
 * whoever needs numbers. The accessors only store and return values, with no validation or
 * conversion.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A member of a family (room) as last loaded. A row of table "tab_family_member".
 */
public class FamilyMemberEntity extends DBEntity {

    private Long _id;
    /**
     * roomid and userid together place the member in a room; nothing here stops two rows from
     * carrying the same pair.
     */
    private String roomid;
    private String userid;
    /**
     * role and role_name are kept side by side, with no check that they match.
     */
    private String role;
    private String role_name;
    private String avatar;
    private String nickname;
    private String gender;
    /**
     * A String, so as text "9" compares greater than "10"; convert it before comparing or sorting.
     */
    private String age;
    /**
     * tuhao_honor, charm_honor, xingguang_icon and xingguang_level are stored as strings and
     * passed through unchanged; xingguang_level needs parsing before any numeric comparison.
     */
    private String tuhao_honor;
    private String charm_honor;
    private String xingguang_icon;
    private String xingguang_level;
    private String dedicate;
    /**
     * reason and status are free text; no allowed values are checked here.
     */
    private String reason;
    private String status;
    /**
     * A long that defaults to 0 with the empty constructor, so an unstamped row looks older than
     * any row stamped with a real value.
     */
    private long timestamp;

    public FamilyMemberEntity() {
    }

    /**
     * Seventeen parameters in field order, fifteen of them Strings in sequence, so a swapped pair
     * of arguments compiles without error.
     */
    public FamilyMemberEntity(Long _id, String roomid, String userid, String role, String role_name, String avatar, String nickname, String gender, String age, String tuhao_honor, String charm_honor, String xingguang_icon, String xingguang_level, String dedicate, String reason, String status, long timestamp) {
        this._id = _id;
        this.roomid = roomid;
        this.userid = userid;
        this.role = role;
        this.role_name = role_name;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.xingguang_icon = xingguang_icon;
        this.xingguang_level = xingguang_level;
        this.dedicate = dedicate;
        this.reason = reason;
        this.status = status;
        this.timestamp = timestamp;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getCharm_honor() {
        return charm_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getDedicate() {
        return dedicate;
    }

    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
