/*
 * Holds one chat room's display and state data as a serializable value object: identifiers, name
 * and images, input and role strings, airdrop flags, and nested notice, tips, family, user and
 * popup objects. Nearly every value is a String, so flags and counts such as myroom_type or
 * airdrop_expire must be compared with equals or parsed by callers. Notice and tips are non-static
 * inner classes, so each instance is tied to an enclosing ChatRoomEntity. Apart from the two
 * constructors and toString, the members are plain getters and setters with no validation.
 */
package com.obdario.chatroom.entity;

import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;

import java.io.Serializable;

/**
 * 聊天室实体类
 *
 */
public class ChatRoomEntity implements Serializable {
    /**
     * Expected values of myroom_type. That field is a String, so match these with equals rather
     * than ==, e.g. MY_ROOM_TYPE_MY.equals(getMyroom_type()).
     */
    public static final String MY_ROOM_TYPE_MY = "1";
    public static final String MY_ROOM_TYPE_NO = "0";
    public static final String MY_ROOM_TYPE_OTHER = "2";

    /**
     * Most String fields start as the empty string, so getters return "" rather than null on a
     * fresh object. type, airdrop_expire, show_airdrop_icon and newmsg have no initializer and
     * start as null.
     */
    private String room_id = "";//聊天室id
    private String familyid = "";//家族id
    private String type;//门派类型  0默认普通门派 1私密门派 2家族门派
    private String name = "";//聊天室名称
    private String avatar = "";//聊天室头像
    private String append_ico = "";//聊天室角标
    private String backgroud = "";//聊天室背景
    private String inputmode = "";//是否禁言
    private String role = "";//聊天室角色
    private String group_key = "";//聊天室环信id
    private String male_min_honor = "";//开播男神进门铭文
    private String female_min_honor = "";//开播女神进门铭文
    /**
     * Kept as text, so a caller testing for an airdrop must parse it. A fresh object holds null
     * here, and Integer.parseInt on null throws NumberFormatException.
     */
    private String airdrop_expire;//是否有空投    0=没有   大于0表示有空投 并且是秒钟
    private String show_airdrop_icon;//是否显示空投标示 0不显示 1显示
    private String myroom_type = ""; //0不是自己创建的 1 自己的 2 创建人不是自己的
    /**
     * The object fields start null. users, notice and tips can be filled by the nine-argument
     * constructor; family and popup only through their setters.
     */
    private RoomUser users = null;//聊天室用户对象
    private RoomNotices notice = null;//聊天室公告对象
    private RoomTips tips = null;//聊天室通知对象
    private FamilyInfo family = null;//聊天室家族信息实体类
    /**
     * The only field that defaults to true, so a fresh entity reports isShowBottomLine() as true
     * until it is set otherwise.
     */
    private boolean showBottomLine = true;//是否显示底部分隔线
    private DialogButton popup = null;    //是否有群红包 小本生意弹窗样式


    /**
     * Leaves every field at its initializer value.
     */
    public ChatRoomEntity() {
    }

    /**
     * Sets nine fields. familyid, type, inputmode, role, group_key, the two honor strings,
     * airdrop_expire, myroom_type, family, popup and newmsg keep their defaults, so type,
     * airdrop_expire and newmsg stay null.
     */
    public ChatRoomEntity(String room_id, String name, String avatar, String append_ico, String backgroud, RoomUser users, RoomNotices notice, RoomTips tips, String show_airdrop_icon) {
        this.room_id = room_id;
        this.name = name;
        this.avatar = avatar;
        this.append_ico = append_ico;
        this.backgroud = backgroud;
        this.users = users;
        this.notice = notice;
        this.tips = tips;
        this.show_airdrop_icon = show_airdrop_icon;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }


    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppend_ico() {
        return append_ico;
    }

    public void setAppend_ico(String append_ico) {
        this.append_ico = append_ico;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getInputmode() {
        return inputmode;
    }

    public void setInputmode(String inputmode) {
        this.inputmode = inputmode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroup_key() {
        return group_key;
    }

    public void setGroup_key(String group_key) {
        this.group_key = group_key;
    }

    public String getMale_min_honor() {
        return male_min_honor;
    }

    public void setMale_min_honor(String male_min_honor) {
        this.male_min_honor = male_min_honor;
    }

    public String getFemale_min_honor() {
        return female_min_honor;
    }

    public void setFemale_min_honor(String female_min_honor) {
        this.female_min_honor = female_min_honor;
    }

    public String getAirdrop_expire() {
        return airdrop_expire;
    }

    public void setAirdrop_expire(String airdrop_expire) {
        this.airdrop_expire = airdrop_expire;
    }

    public RoomUser getUsers() {
        return users;
    }

    public void setUsers(RoomUser users) {
        this.users = users;
    }

    public RoomNotices getNotice() {
        return notice;
    }

    public void setNotice(RoomNotices notice) {
        this.notice = notice;
    }

    public RoomTips getTips() {
        return tips;
    }

    public void setTips(RoomTips tips) {
        this.tips = tips;
    }

    public String getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(String show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo familyInfo) {
        this.family = familyInfo;
    }

    public String getMyroom_type() {
        return myroom_type;
    }

    public void setMyroom_type(String myroom_type) {
        this.myroom_type = myroom_type;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
    public DialogButton getPopup() {
        return popup;
    }

    public void setPopup(DialogButton popup) {
        this.popup = popup;
    }

    @Override
    public String toString() {
        // Lists the identity, display, role and honor strings plus the nested objects. familyid,
        // type, the airdrop fields, myroom_type, showBottomLine, popup and newmsg are not
        // included.
        return "ChatRoomEntity{" +
                "room_id='" + room_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", append_ico='" + append_ico + '\'' +
                ", backgroud='" + backgroud + '\'' +
                ", inputmode='" + inputmode + '\'' +
                ", role='" + role + '\'' +
                ", group_key='" + group_key + '\'' +
                ", male_min_honor='" + male_min_honor + '\'' +
                ", female_min_honor='" + female_min_honor + '\'' +
                ", users=" + users +
                ", notice=" + notice +
                ", tips=" + tips +
                ", family=" + family +
                '}';
    }

    /**
     * Non-static inner class, so construction needs an enclosing instance, as in room.new
     * RoomNotices(id, color, text). Each notice keeps a reference to that room.
     */
    public class RoomNotices implements Serializable {
        private String text = "";// 公告内容
        private String htmltext = "";
        private String color = "";// 公告颜色
        private String id = "";// 公告id

        /**
         * Takes id, color, text in that order, which differs from the field order. htmltext is not
         * a parameter and stays "" until setHtmltext is called. There is no no-argument
         * constructor, so every notice is built through this one.
         */
        public RoomNotices(String id, String color, String text) {
            this.text = text;
            this.color = color;
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHtmltext() {
            return htmltext;
        }

        public void setHtmltext(String htmltext) {
            this.htmltext = htmltext;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Also non-static, so it is created as room.new RoomTips(time, title, description), and this
     * three-argument constructor is its only one.
     */
    public class RoomTips implements Serializable {
        private String time = "";// 时间
        private String title = "";// 标题
        private String description = "";// 描述

        public RoomTips(String time, String title, String description) {
            this.time = time;
            this.title = title;
            this.description = description;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }



    /**
     * Returns null until setNewmsg is called, because the field declared below has no initializer.
     */
    public String getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
    }

    private String newmsg;  //群红包/秘密花园 1有新消息 0 没有
}
