/*
 * Holds one room list page: the ChatRoomEntity items, a total count, a list name, a secret room id
 * and a Config of display switches. Config groups four optional sections. ShowAccostList,
 * ShowMyFamily and ShowFavorite are static nested classes, so they can be created without an outer
 * RoomListBean. No field has an initializer, so getters return null until set. Flags and counts
 * are strings such as "0" and "1", which callers compare or parse.
 */
package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomListBean extends BaseBean implements Serializable {

    private Config config;
    /**
     * Null, not empty, on a fresh bean, so iterate only after a null check. getData returns the
     * list itself, so changes made through it affect this bean.
     */
    private ArrayList<ChatRoomEntity> data;
    /**
     * Count kept as text. Nothing in this class ties it to data.size().
     */
    private String total_count;
    private String list_name;//瞬间消失0,需要登录的专属列表0,瞬间出现1
    /**
     * Kept as a plain String next to the list. Nothing here checks it against the rooms in data.
     */
    private String secret_roomid;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public ArrayList<ChatRoomEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ChatRoomEntity> data) {
        this.data = data;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getSecret_roomid() {
        return secret_roomid;
    }

    public void setSecret_roomid(String secret_roomid) {
        this.secret_roomid = secret_roomid;
    }

    /**
     * Static nested, so new RoomListBean.Config() works without an enclosing bean. Each of its
     * four sections is null until its setter is called.
     */
    public static class Config implements Serializable{
        private ShowIcon show_icon;
        private ShowAccostList show_accost_list;
        private ShowMyFamily show_myfamily;
        private ShowFavorite show_favorite;

        public ShowIcon getShow_icon() {
            return show_icon;
        }

        public void setShow_icon(ShowIcon show_icon) {
            this.show_icon = show_icon;
        }

        public ShowAccostList getShow_accost_list() {
            return show_accost_list;
        }

        public void setShow_accost_list(ShowAccostList show_accost_list) {
            this.show_accost_list = show_accost_list;
        }

        public ShowMyFamily getShow_myfamily() {
            return show_myfamily;
        }

        public void setShow_myfamily(ShowMyFamily show_myfamily) {
            this.show_myfamily = show_myfamily;
        }

        public ShowFavorite getShow_favorite() {
            return show_favorite;
        }

        public void setShow_favorite(ShowFavorite show_favorite) {
            this.show_favorite = show_favorite;
        }
    }

    /**
     * 提交留言控制此按钮是否显示  0不显示 1 显示
     */
    public static class ShowAccostList implements Serializable{
        /**
         * Flag string. The default null matches neither "0" nor "1".
         */
        private String is_show;     //0不显示 1 显示
        private String img_url;
        private String name;         //缘分标题
        private String desc;         //提示文字，可以调用改内容
        private String dateline;     //提示时间
        /**
         * Unread count as a string. Parse it before doing arithmetic, and expect null when it is
         * not set.
         */
        private String un_read_num;  //未读数

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getUn_read_num() {
            return un_read_num;
        }

        public void setUn_read_num(String un_read_num) {
            this.un_read_num = un_read_num;
        }
    }

    /**
     * 控制家族消息icon是否显示 0不显示 1 显示
     */
    public static class ShowMyFamily implements Serializable{
        /**
         * Each of these two switches is a separate string flag, so one list can show the icon
         * while the other hides it.
         */
        private String message_list_show;		//聊天界面不显示，列表显示
        private String roomchat_list_show;        //进聊天室就显示，列表显示

        public String getMessage_list_show() {
            return message_list_show;
        }

        public void setMessage_list_show(String message_list_show) {
            this.message_list_show = message_list_show;
        }

        public String getRoomchat_list_show() {
            return roomchat_list_show;
        }

        public void setRoomchat_list_show(String roomchat_list_show) {
            this.roomchat_list_show = roomchat_list_show;
        }
    }

    /**
     * 控制收藏是否显示
     */
    public static class ShowFavorite implements Serializable{
        private String is_show;     //0不显示 1 显示
        private String avatar;       //头像
        private String name;         //标题
        private String desc;         //提示文字，可以调用改内容
        /**
         * Count as text, e.g. "12". Integer.parseInt is needed before comparing or summing it.
         */
        private String count;        //收藏人数
        private String is_vague;     //是否模糊显示 0否 1是

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_vague() {
            return is_vague;
        }

        public void setIs_vague(String is_vague) {
            this.is_vague = is_vague;
        }
    }

}
