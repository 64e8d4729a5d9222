package com.obdario.live.entity;

import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.streaming.entity.LiveMenu;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of one live room as the live API returns it: the anchor (userid, nickname, username,
 * avatar, follow state), the room (roomid, play url, status "connected"/"disconnected", background,
 * notice, viewer count, role of the current user), which parts of the room UI show, the menus, the
 * adverts and air drops, the anchor's xingguang and watch angel, and the tips: warnings, mute
 * reasons and the daily gift-spending notice (consume_tips).
 */
public class LiveRoomInfo implements Serializable {
    private String roomid;
    private String userid;
    private String nickname;
    private String username;
    private String avatar;
    private String isfollow;
    private String playurl;
    private String status;
    private String bgpic;
    private String notice;
    private String usernum;
    private String count_desc;
    private String role;
    private String hide_tips;
    private String live_hide_status;
    private String show_menu;
    private String show_connect;
    private String show_screen;
    private String show_top_global;
    private String hot_arrow;
    private String xingguang_arrow;
    private XingguanEntity xingguang;
    private WatchAngel watch_angel;
    private AdLiveEntityList activity_list;
    private List<ServerAirDropListBean> airdrop_list;
    private ArrayList<LiveMenu> hotlist;
    private ArrayList<LiveMenu> viewer_menu;
    private List<LiveWarnEntity> warning_tips;
    private List<LiveProhibitEntity> prohibit_tips;
    private ConsumeTipsBean consume_tips;

    private static final long serialVersionUID = 1L;

    public String getRoomid() {
        return roomid;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getStatus() {
        return status;
    }

    public String getBgpic() {
        return bgpic;
    }

    public String getNotice() {
        return notice;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getCount_desc() {
        return count_desc;
    }

    public String getRole() {
        return role;
    }

    public String getHide_tips() {
        return hide_tips;
    }

    public String getLive_hide_status() {
        return live_hide_status;
    }

    public String getShow_menu() {
        return show_menu;
    }

    public String getShow_connect() {
        return show_connect;
    }

    public String getShow_screen() {
        return show_screen;
    }

    public String getShow_top_global() {
        return show_top_global;
    }

    public String getHot_arrow() {
        return hot_arrow;
    }

    public String getXingguang_arrow() {
        return xingguang_arrow;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public WatchAngel getWatch_angel() {
        return watch_angel;
    }

    public void setWatch_angel(WatchAngel watch_angel) {
        this.watch_angel = watch_angel;
    }

    public AdLiveEntityList getActivity_list() {
        return activity_list;
    }

    public List<ServerAirDropListBean> getAirdrop_list() {
        return airdrop_list;
    }

    public ArrayList<LiveMenu> getHotlist() {
        return hotlist;
    }

    public ArrayList<LiveMenu> getViewer_menu() {
        return viewer_menu;
    }

    public List<LiveWarnEntity> getWarning_tips() {
        return warning_tips;
    }

    public List<LiveProhibitEntity> getProhibit_tips() {
        return prohibit_tips;
    }

    public ConsumeTipsBean getConsume_tips() {
        return consume_tips;
    }

    /**
     * The anchor's guardian ("watch angel") in this room; live_guard_level is the guard level.
     */
    public static class WatchAngel implements Serializable {
        private String live_guard_level;

        private static final long serialVersionUID = 1L;

        public String getLive_guard_level() {
            return live_guard_level;
        }
    }

    /**
     * The daily gift-spending notice: whether it is on (status "1"), the chosen amount (money, and
     * money_text as shown), the amounts to choose from, the texts of the notice and its rule, and
     * the limit (tips_times) and title stored for the gift panel.
     */
    public static class ConsumeTipsBean implements Serializable {
        private String status;
        private String money;
        private String money_text;
        private List<LiveMenu> money_list;
        private String subtitle;
        private String rule;
        private String tips_times;
        private String tips_title;

        private static final long serialVersionUID = 1L;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_text() {
            return money_text;
        }

        public void setMoney_text(String money_text) {
            this.money_text = money_text;
        }

        public List<LiveMenu> getMoney_list() {
            return money_list;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getRule() {
            return rule;
        }

        public String getTips_times() {
            return tips_times;
        }

        public String getTips_title() {
            return tips_title;
        }
    }
}
