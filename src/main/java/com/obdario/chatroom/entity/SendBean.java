/*
 * Bundles the room state needed after a reconnect: activity and rank tab lists, image and video
 * send permissions, airdrops, member count, notice, and an InitBean with the room's settings.
 * InitBean, Tips and StatusContent are non-static inner classes, so each needs a SendBean
 * instance. The init initializer supplies one, and InitBean in turn creates its Tips and RoomUser.
 * As a result init, init.tips and init.users are non-null on a fresh object, while the lists and
 * StatusContent fields are null.
 */
package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.chatroom.activity.ChatRoomChatActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 断线重连请求结果
 */
public class SendBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<ActivityBean> activity_list;    //聊天室活动列表
    public List<CustomTabItem> ranklist_conf;
    public StatusContent send_video;  //1.开启 2 关闭 content 为不可发原因
    public StatusContent send_image;  //1.开启 2 关闭 content 为不可发原因
    /**
     * Created with this SendBean as its enclosing instance, because InitBean is non-static.
     * Replacing it from outside needs sendBean.new InitBean().
     */
    public InitBean init = new InitBean();
    /**
     * Its type is nested in ChatRoomChatActivity, so this entity depends on that activity class.
     * It stays null until assigned.
     */
    public ChatRoomChatActivity.Gift_send_top gift_send_top;//再席位上送礼物当前坐席的身份，控制礼物榜是否隐藏
    public List<ServerAirDropListBean> airdrop_list;

    public String member_num;
    public String room_notice;
    @Override
    public String toString() {
        // Prints only the send permissions and init. The lists, gift_send_top, member_num and
        // room_notice are left out.
        return "SendBean{" +
                "send_video=" + send_video +
                ", send_image=" + send_image +
                ", init=" + init +
                '}';
    }

    public class InitBean implements Serializable {

        private static final long serialVersionUID = 739126461962333678L;
        /**
         * Constructed inside InitBean, so it uses the same enclosing SendBean. tips and users are
         * therefore non-null by default, unlike the string fields.
         */
        public Tips tips = new Tips();// 正在和谁聊天
        public RoomUser users = new RoomUser();// 用户信息
        public String room_id;// 聊天室id
        public String familyid;// 家族id
        public String family_icon;// 家族徽章
        public String family_icon_bg;// 家族底图
        public String backgroud;// 背景
        public String avatar;// 房间头像
        public String role;// 角色 用于控制房主
        public String group_key;// 环信id
        public String live_icon;
        public String inputmode; // 输入框模式 1 可以输入 2 禁言
        public String male_min_honor;//开播男神进门铭文
        public String female_min_honor;//开播女神进门铭文
        public String msgtype; // 聊天类型 0为全民 1为语音 2为排麦
        public String name;//房间名称
        public String gifid;//免费心愿礼物id
        public ShowIcon show_icon = new ShowIcon();//控制猫粮，礼物 是否显示
        public String ordinary_price;//普通发言价格
        public String topmsg_price;//置顶价格
        public String mingold;//最低橙心币
        public String minnum;//最低次数
        /**
         * The only primitive here, so it reads 0 rather than null when not set.
         */
        public int topmsg_num; //优先次数
        public String forbidden_words_tips;//屏蔽词提示
        public String family_level;//家族信息
        public String family_name;
        public String is_quit_room;
        public String family_visitor_notice;
        public String yxr_roomid;
        public String is_member;
        public String myroom_type; //是否是自己家族的 0否 1 是
        public ShowRole show_role;   //权限控制

        @Override
        public String toString() {
            // Prints a subset of the settings. avatar, msgtype, show_icon, mingold, minnum,
            // topmsg_num, the family details, the membership fields and show_role are not printed.
            return "InitBean{" +
                    "room_id='" + room_id + '\'' +
                    ", familyid='" + familyid + '\'' +
                    ", family_icon='" + family_icon + '\'' +
                    ", family_icon_bg='" + family_icon_bg + '\'' +
                    ", tips=" + tips +
                    ", users=" + users +
                    ", backgroud='" + backgroud + '\'' +
                    ", role='" + role + '\'' +
                    ", group_key='" + group_key + '\'' +
                    ", live_icon='" + live_icon + '\'' +
                    ", inputmode='" + inputmode + '\'' +
                    ", male_min_honor='" + male_min_honor + '\'' +
                    ", female_min_honor='" + female_min_honor + '\'' +
                    ", name='" + name + '\'' +
                    ", gifid='" + gifid + '\'' +
                    ", topmsg_price='" + topmsg_price + '\'' +
                    ", ordinary_price='" + ordinary_price + '\'' +
                    '}';
        }
    }

    public class Tips implements Serializable {
        private static final long serialVersionUID = 73919123783678L;
        public String time;// 提示时间
        public String title;// 提示标题
        public String description;//提示内容
    }


    /**
     * Non-static inner class used by both send_video and send_image. Both fields stay null until
     * assigned, so check them before reading status.
     */
    public class StatusContent implements Serializable {
        private static final long serialVersionUID = 9037250261962333678L;
        public String status;  //1.开启 2 关闭
        public String content;//  为不可发原因
    }

}
