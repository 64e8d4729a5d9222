package com.obdario.chat.data.bean;

import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/** One page of the chat square: the rooms, rooms recommended when the list is empty, and a popup. */
public class ChatSquareListBean extends BaseBean {
    private List<FamilyInfo> room_list;
    private List<FamilyInfo> recommend_list;
    private DialogButton popup;

    public List<FamilyInfo> getRoom_list() {
        return room_list;
    }

    public List<FamilyInfo> getRecommend_list() {
        return recommend_list;
    }

    public DialogButton getPopup() {
        return popup;
    }

    /** An official room of the chat square: name, avatar, users and limit, its colors and the airdrop mark (0: none). */
    public static class RoomListBean implements Serializable {
        private String room_id;
        private String name;
        private String avatar;
        private String count;
        private String max_users;
        private String start_color;
        private String end_color;
        private int show_airdrop_icon;

        public String getRoom_id() {
            return room_id;
        }
        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCount() {
            return count;
        }

        public String getMax_users() {
            return max_users;
        }

        public String getStart_color() {
            return start_color;
        }

        public String getEnd_color() {
            return end_color;
        }

        public int getShow_airdrop_icon() {
            return show_airdrop_icon;
        }
    }
}
