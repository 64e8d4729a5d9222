/*
 * Describes one chat room member for serialization: identity, profile, role and chat key strings,
 * plus honor, nobility and level data and an extension object. Fields are public and can be read
 * directly. Getters and setters exist only for honor, nobility_level and the xingguang pair.
 */
package com.obdario.chatroom.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

/**
 * 聊天室成员实体类
 */
public class ChatRoomMember implements Serializable {

    /**
     * Fixed version id, so serialized members remain readable by this class as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = -4090137509499700198L;

    public String userid = "";// 用户id
    public String username = "";
    public String nickname = "";// 名字
    public String avatar = "";// 头像
    public String gender = "";// 0女 1男
    public String age = "";// 年龄
    public String role = "";// "role": "2", 1超管 2管理员
    public String key = "";// 环信key
    /**
     * honor and userExt start null. The string fields start as "", except nobility_level and
     * xingguang_level, which start as "0".
     */
    public Honor honor;// 蜂蜜等级数据对象，type为2的数据
    public String nobility_level = "0"; //爵位
    public UserExt userExt;
    public String xingguang_level = "0";
    public String xingguang_url = "";

    public Honor getHonor() {
        return honor;
    }

    public void setHonor(Honor honor) {
        this.honor = honor;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    @Override
    public String toString() {
        // Omits xingguang_level and xingguang_url. honor and userExt print through their own
        // toString, or as "null" when unset.
        return "ChatRoomMember{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", role='" + role + '\'' +
                ", key='" + key + '\'' +
                ", honor=" + honor +
                ", nobility_level=" + nobility_level +
                ", userExt=" + userExt +
                '}';
    }
}
