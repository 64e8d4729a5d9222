/*
 * A plain Serializable holder that is filled by the parser or by the setters and read through its
 * getters. Every field is a String, including age and the numeric-looking dedicate and status, so
 * any comparison or arithmetic needs explicit parsing. Flags such as is_forbidden_words hold text
 * like "1", so test them with equals rather than as booleans.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * A member of a family or chat room, from the member list and the local member cache: role and its
 * name, the user's public details, honours, what the member has contributed (dedicate), the reason
 * and status of a pending application, and is_forbidden_words "1" while the member is muted.
 */
public class FamilyMember implements Serializable {

    /**
     * The fixed serialVersionUID lets cached members serialized earlier still be read after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String role;
    private String role_name;
    private String userid;
    private String avatar;
    private String nickname;
    private String gender;
    private String age;
    private String tuhao_honor;
    private String charm_honor;
    private String xingguang_icon;
    private String xingguang_level;
    /**
     * dedicate stays a String, so a value like "120" must be parsed before members are ranked or
     * summed.
     */
    private String dedicate;
    private String reason;
    /**
     * status and reason matter only for a pending application, and either is null when the reply
     * leaves it out.
     */
    private String status;
    /**
     * This holds "1" while the member is muted. Compare it as a String, since any other value or
     * null means not muted.
     */
    private String is_forbidden_words;

    public void setRole(String role) {
        this.role = role;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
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

    public String getIs_forbidden_words() {
        return is_forbidden_words;
    }

    /**
     * The setter lets code change a member's mute flag in place without loading the list again.
     */
    public void setIs_forbidden_words(String is_forbidden_words) {
        this.is_forbidden_words = is_forbidden_words;
    }
}
