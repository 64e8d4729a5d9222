package com.obdario.common.entity;

import com.google.gson.annotations.SerializedName;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.me.model.bean.SettingItemBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pay.model.RechargeData;
import com.obdario.ranking.entity.RankingListType;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The switches, texts and limits that the server hands out after sign-in (distributer after.php,
 * loaded by AfterTask and kept by ApplicationBase). Each field name is the JSON key it is read
 * under; most values are text ("1" on, "0" off) that the readers compare or parse themselves, and
 * a nested object stays null when the server leaves it out.
 */
public class AfterBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "1": a sent accost changes the target's accost state right away */
    private String accost_change_status;
    /** seconds the accost guide animation runs; 0 means not set */
    private long accost_guide_animation_duration;
    /** "1": accost messages report their read state */
    private String accost_msg_read;
    /** label put in front of accost messages */
    private String accost_text;
    /** "1": the phone vibrates when an accost is sent */
    private String accost_vibrate_enable;
    private AddFriendConf add_friend_conf;
    /** seconds each album photo stays on screen */
    private String album_stop_time;
    /** the app's filing (ICP) entry on the about page */
    private SettingItemBean app_filing_item;
    /** "1": the avatar banner turns by itself */
    private String avatar_rotation;
    /** seconds each avatar stays on screen */
    private String avatar_stop_time;
    private BindingNumberPopup binding_number_popup;
    private com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton block_colleagues_dialog;
    /** hint of the comment box under a blog */
    private String blog_comment_input_text;
    private BlogGuideMessageConf blog_guide_message_conf;
    private String blog_popup;
    private BlogShareConfig blog_share_config;
    /** tabs of the blog list opened from the main tab */
    private List<RankingListType> blog_tabs;
    private List<BlogTab> blog_tabs_config;
    private CallConfig call_config;
    /** "1": pushes are held back while a call runs */
    private String call_no_push;
    private String category_local_notification;
    private String chat_list_title;
    private String close_home_refresh;
    private String del_myphoto_tips_text;
    private String del_myphoto_title_text;
    private EditUserinfoConf edit_userinfo_conf;
    private String edit_userinfo_text;
    private String edit_wx_show;
    /** index of the emoji page shown first */
    private String emoji_type;
    private String family_list_title;
    /** comma separated words; places whose names hold one are left out of position search */
    private String filter_position_keyword;
    /** the first-charge offer; a payment answer that carries one replaces it */
    private RechargeData first_charge_new_popup;
    private FirstChargePopup first_charge_popup;
    /** "1": the first-charge popup styles apply; "0": the normal charge styles */
    private String first_new_charge;
    private String gameinvitation_timeend_tips;
    /** words that bring up the gif panel when typed exactly */
    private List<String> gif_keyword;
    private HideOnlineConf hide_online_conf;
    /** seconds between two join-family requests */
    private String join_family_time;
    /** "1": the boom light animation flashes the camera light */
    private String light_flash;
    /** counters shown at the top of the "me" page */
    private List<LikeDataBean> like_data;
    /** which streaming path the live room uses */
    private String live_model;
    private String live_room_adapter_optimize;
    private LuckyBox lucky_box;
    private LuckydrawPortInfo luckydraw_port_info;
    /** seconds; calls shorter than this are not kept */
    private String match_duration;
    private String medal_page_style;
    private MessageConf message_conf;
    private String message_list_receive_like;
    /** "1": chat messages report their read state */
    private String message_read;
    /** milliseconds a sent room message may stay in loading */
    private String msg_loading_delay;
    /** "1": chat shows its tip messages */
    private String msg_show_tips;
    private String msglist_share_blog_receive_text;
    private String msglist_share_blog_send_text;
    private MyNobilityBean my_matchmaker_info;
    private MyNobilityBean my_nobility_info;
    private String myroom_switch;
    private String newslist_show_message;
    /** "1": services are not started while the app is in the background */
    private String not_start_service_with_bg;
    private OffSiteConf off_site_conf;
    private String open_click_intercept;
    private String open_notice_subtitle;
    private String open_notice_title;
    private OpenPushWindow open_push_window;
    /** "1": payments go through the new pay flow */
    private String payment_style;
    private List<PrivacySettingBean> privacy_setting;
    private String private_chat_out_bubble_content;
    /** "1": the quick message bar is open */
    private String quick_message;
    /** prompts shown when leaving the app, checked in list order */
    private List<QuitPopup> quit_popup;
    private ReleaseButtonConf release_button_conf;
    private RetractTipsDesc retract_tips_desc;
    /** "" until a config sets them: ChatRoomManager.hasRoomListChanged compares the current values with equals */
    private String roomlist_show_my_family = "";
    private String roomlist_show_visit_family = "";
    private String roomshow_message_list;
    private String search_age_style;
    private String search_city_style;
    private SearchConf search_conf;
    private String search_education_style;
    /** non-zero: the advanced search tab is shown */
    private int search_enable;
    private String search_height_style;
    private String search_income_style;
    /** "1" or "2": how the nearby search is offered */
    private String search_type;
    private String search_verify_style;
    private SendGiftConf send_gift_conf;
    /** "0": sending a gift without enough coins opens the common dialog */
    private String send_gift_insuff;
    private String show_avatar_verify_line;
    private String show_certification_center;
    private String show_chat_bottom_view;
    private String show_cupid_accost_corner;
    private String show_emoji_icon_chat;
    /** "1": the family settings show the do-not-disturb switch */
    private String show_family_not_disturb;
    private String show_family_not_disturb_user;
    private String show_guard_dialog_style;
    private String show_message_redbag;
    private String show_notice_input_plussign;
    private String show_reviewlist;
    private String show_signin_entrance;
    private String show_switch;
    private String show_sync_to_blog;
    private String show_sync_to_blog_limit;
    /** "1": uploading an avatar offers the certification popup */
    private String show_upavatar_popup_cert;
    private String show_upavatar_popup_my;
    /** toast shown while the voice signature is being reviewed */
    private String signsound_checking_notice;
    private String signsound_title;
    private String sm_chat_enable;
    private String sm_room_enable;
    /** "2": calls start on the loudspeaker */
    private String sound_mode;
    private TalkHangupRetainConf talk_hangup_retain_conf;
    private String tips_style;
    /** "1": the family settings offer handing the family over */
    private String transfer_family;
    /** menu items under a private chat */
    private List<MenuData> userchat_bottom_menu;
    private String userinfo_detail_blog_text;
    /** "1": the verification item comes before "about me" */
    private String userinfo_detail_item_order;
    private String userinfo_page_style;
    private String userpage_del_num_cache;
    private String userpage_show_header_nobility;
    /** "1": videos play by themselves */
    private String video_auto_play;
    private String wallet_tag;
    private String wallet_title;
    /** address of the watch help page */
    private String watch_help_url;
    private WordLimit word_limit;

    public String getAccost_change_status() {
        return accost_change_status;
    }

    public long getAccost_guide_animation_duration() {
        return accost_guide_animation_duration;
    }

    public String getAccost_msg_read() {
        return accost_msg_read;
    }

    public String getAccost_text() {
        return accost_text;
    }

    public String getAccost_vibrate_enable() {
        return accost_vibrate_enable;
    }

    public AddFriendConf getAdd_friend_conf() {
        return add_friend_conf;
    }

    public void setAdd_friend_conf(AddFriendConf add_friend_conf) {
        this.add_friend_conf = add_friend_conf;
    }

    public String getAlbum_stop_time() {
        return album_stop_time;
    }

    public SettingItemBean getApp_filing_item() {
        return app_filing_item;
    }

    public String getAvatar_rotation() {
        return avatar_rotation;
    }

    public String getAvatar_stop_time() {
        return avatar_stop_time;
    }

    public BindingNumberPopup getBinding_number_popup() {
        return binding_number_popup;
    }

    public com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton getBlock_colleagues_dialog() {
        return block_colleagues_dialog;
    }

    public String getBlog_comment_input_text() {
        return blog_comment_input_text;
    }

    public BlogGuideMessageConf getBlog_guide_message_conf() {
        return blog_guide_message_conf;
    }

    public String getBlog_popup() {
        return blog_popup;
    }

    public BlogShareConfig getBlog_share_config() {
        return blog_share_config;
    }

    public List<RankingListType> getBlog_tabs() {
        return blog_tabs;
    }

    public List<BlogTab> getBlog_tabs_config() {
        return blog_tabs_config;
    }

    public CallConfig getCall_config() {
        return call_config;
    }

    public String getCall_no_push() {
        return call_no_push;
    }

    public String getCategory_local_notification() {
        return category_local_notification;
    }

    public String getChat_list_title() {
        return chat_list_title;
    }

    public String getClose_home_refresh() {
        return close_home_refresh;
    }

    public String getDel_myphoto_tips_text() {
        return del_myphoto_tips_text;
    }

    public String getDel_myphoto_title_text() {
        return del_myphoto_title_text;
    }

    public EditUserinfoConf getEdit_userinfo_conf() {
        return edit_userinfo_conf;
    }

    public void setEdit_userinfo_conf(EditUserinfoConf edit_userinfo_conf) {
        this.edit_userinfo_conf = edit_userinfo_conf;
    }

    public String getEdit_userinfo_text() {
        return edit_userinfo_text;
    }

    public String getEdit_wx_show() {
        return edit_wx_show;
    }

    public String getEmoji_type() {
        return emoji_type;
    }

    public String getFamily_list_title() {
        return family_list_title;
    }

    public String getFilter_position_keyword() {
        return filter_position_keyword;
    }

    public RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public void setFirst_charge_new_popup(RechargeData first_charge_new_popup) {
        this.first_charge_new_popup = first_charge_new_popup;
    }

    public FirstChargePopup getFirst_charge_popup() {
        return first_charge_popup;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public void setFirst_new_charge(String first_new_charge) {
        this.first_new_charge = first_new_charge;
    }

    public String getGameinvitation_timeend_tips() {
        return gameinvitation_timeend_tips;
    }

    public List<String> getGif_keyword() {
        return gif_keyword;
    }

    public HideOnlineConf getHide_online_conf() {
        return hide_online_conf;
    }

    public void setHide_online_conf(HideOnlineConf hide_online_conf) {
        this.hide_online_conf = hide_online_conf;
    }

    public String getJoin_family_time() {
        return join_family_time;
    }

    public String getLight_flash() {
        return light_flash;
    }

    public List<LikeDataBean> getLike_data() {
        return like_data;
    }

    public String getLive_model() {
        return live_model;
    }

    public String getLive_room_adapter_optimize() {
        return live_room_adapter_optimize;
    }

    public LuckyBox getLucky_box() {
        return lucky_box;
    }

    public LuckydrawPortInfo getLuckydraw_port_info() {
        return luckydraw_port_info;
    }

    public String getMatch_duration() {
        return match_duration;
    }

    public String getMedal_page_style() {
        return medal_page_style;
    }

    public MessageConf getMessage_conf() {
        return message_conf;
    }

    public String getMessage_list_receive_like() {
        return message_list_receive_like;
    }

    public String getMessage_read() {
        return message_read;
    }

    public String getMsg_loading_delay() {
        return msg_loading_delay;
    }

    public String getMsg_show_tips() {
        return msg_show_tips;
    }

    public String getMsglist_share_blog_receive_text() {
        return msglist_share_blog_receive_text;
    }

    public String getMsglist_share_blog_send_text() {
        return msglist_share_blog_send_text;
    }

    public MyNobilityBean getMy_matchmaker_info() {
        return my_matchmaker_info;
    }

    public void setMy_matchmaker_info(MyNobilityBean my_matchmaker_info) {
        this.my_matchmaker_info = my_matchmaker_info;
    }

    public MyNobilityBean getMy_nobility_info() {
        return my_nobility_info;
    }

    public void setMy_nobility_info(MyNobilityBean my_nobility_info) {
        this.my_nobility_info = my_nobility_info;
    }

    public String getMyroom_switch() {
        return myroom_switch;
    }

    public String getNewslist_show_message() {
        return newslist_show_message;
    }

    public String getNot_start_service_with_bg() {
        return not_start_service_with_bg;
    }

    public OffSiteConf getOff_site_conf() {
        return off_site_conf;
    }

    public String getOpen_click_intercept() {
        return open_click_intercept;
    }

    public String getOpen_notice_subtitle() {
        return open_notice_subtitle;
    }

    public String getOpen_notice_title() {
        return open_notice_title;
    }

    public OpenPushWindow getOpen_push_window() {
        return open_push_window;
    }

    public String getPayment_style() {
        return payment_style;
    }

    public List<PrivacySettingBean> getPrivacy_setting() {
        return privacy_setting;
    }

    public String getPrivate_chat_out_bubble_content() {
        return private_chat_out_bubble_content;
    }

    public String getQuick_message() {
        return quick_message;
    }

    public List<QuitPopup> getQuit_popup() {
        return quit_popup;
    }

    public ReleaseButtonConf getRelease_button_conf() {
        return release_button_conf;
    }

    public RetractTipsDesc getRetract_tips_desc() {
        return retract_tips_desc;
    }

    public String getRoomlist_show_my_family() {
        return roomlist_show_my_family;
    }

    public String getRoomlist_show_visit_family() {
        return roomlist_show_visit_family;
    }

    public String getRoomshow_message_list() {
        return roomshow_message_list;
    }

    public String getSearch_age_style() {
        return search_age_style;
    }

    public String getSearch_city_style() {
        return search_city_style;
    }

    public SearchConf getSearch_conf() {
        return search_conf;
    }

    public String getSearch_education_style() {
        return search_education_style;
    }

    public int getSearch_enable() {
        return search_enable;
    }

    public String getSearch_height_style() {
        return search_height_style;
    }

    public String getSearch_income_style() {
        return search_income_style;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getSearch_verify_style() {
        return search_verify_style;
    }

    public SendGiftConf getSend_gift_conf() {
        return send_gift_conf;
    }

    public String getSend_gift_insuff() {
        return send_gift_insuff;
    }

    public String getShow_avatar_verify_line() {
        return show_avatar_verify_line;
    }

    public String getShow_certification_center() {
        return show_certification_center;
    }

    public String getShow_chat_bottom_view() {
        return show_chat_bottom_view;
    }

    public String getShow_cupid_accost_corner() {
        return show_cupid_accost_corner;
    }

    public String getShow_emoji_icon_chat() {
        return show_emoji_icon_chat;
    }

    public String getShow_family_not_disturb() {
        return show_family_not_disturb;
    }

    public String getShow_family_not_disturb_user() {
        return show_family_not_disturb_user;
    }

    public String getShow_guard_dialog_style() {
        return show_guard_dialog_style;
    }

    public String getShow_message_redbag() {
        return show_message_redbag;
    }

    public String getShow_notice_input_plussign() {
        return show_notice_input_plussign;
    }

    public String getShow_reviewlist() {
        return show_reviewlist;
    }

    public String getShow_signin_entrance() {
        return show_signin_entrance;
    }

    public String getShow_switch() {
        return show_switch;
    }

    public String getShow_sync_to_blog() {
        return show_sync_to_blog;
    }

    public String getShow_sync_to_blog_limit() {
        return show_sync_to_blog_limit;
    }

    public String getShow_upavatar_popup_cert() {
        return show_upavatar_popup_cert;
    }

    public String getShow_upavatar_popup_my() {
        return show_upavatar_popup_my;
    }

    public String getSignsound_checking_notice() {
        return signsound_checking_notice;
    }

    public String getSignsound_title() {
        return signsound_title;
    }

    public String getSm_chat_enable() {
        return sm_chat_enable;
    }

    public String getSm_room_enable() {
        return sm_room_enable;
    }

    public String getSound_mode() {
        return sound_mode;
    }

    public TalkHangupRetainConf getTalk_hangup_retain_conf() {
        return talk_hangup_retain_conf;
    }

    public String getTips_style() {
        return tips_style;
    }

    public String getTransfer_family() {
        return transfer_family;
    }

    public List<MenuData> getUserchat_bottom_menu() {
        return userchat_bottom_menu;
    }

    public String getUserinfo_detail_blog_text() {
        return userinfo_detail_blog_text;
    }

    public String getUserinfo_detail_item_order() {
        return userinfo_detail_item_order;
    }

    public String getUserinfo_page_style() {
        return userinfo_page_style;
    }

    public String getUserpage_del_num_cache() {
        return userpage_del_num_cache;
    }

    public String getUserpage_show_header_nobility() {
        return userpage_show_header_nobility;
    }

    public String getVideo_auto_play() {
        return video_auto_play;
    }

    public String getWallet_tag() {
        return wallet_tag;
    }

    public String getWallet_title() {
        return wallet_title;
    }

    public String getWatch_help_url() {
        return watch_help_url;
    }

    public WordLimit getWord_limit() {
        return word_limit;
    }

    /** Who may add the user as a friend: texts and switches of the privacy page. */
    public static class AddFriendConf implements Serializable {
        private String add_friend_setting_text;
        private String add_friend_text;
        private String membership_switch;
        private String setting_gold_style;

        public String getAdd_friend_setting_text() {
            return add_friend_setting_text;
        }

        public String getAdd_friend_text() {
            return add_friend_text;
        }

        public String getMembership_switch() {
            return membership_switch;
        }

        public String getSetting_gold_style() {
            return setting_gold_style;
        }
    }

    /** Prompt to bind a phone number. */
    public static class BindingNumberPopup implements Serializable {
        /** "1": the prompt can be skipped */
        private String skip_button;
        private String slogan;

        public String getSkip_button() {
            return skip_button;
        }

        public String getSlogan() {
            return slogan;
        }
    }

    /** Guide to send a message after praising or commenting on a blog. */
    public static class BlogGuideMessageConf implements Serializable {
        private String blog_guide_message_enable;
        private BlogGuideMessagePopupConfBean blog_guide_message_popup_conf;

        public String getBlog_guide_message_enable() {
            return blog_guide_message_enable;
        }

        public BlogGuideMessagePopupConfBean getBlog_guide_message_popup_conf() {
            return blog_guide_message_popup_conf;
        }

        /** The guide dialog. */
        public static class BlogGuideMessagePopupConfBean implements Serializable {
            private List<DialogButton> button;
            private String content;
            private String tip;
            private String title;
            /** "1" or "2": which dialog shows */
            private String type;

            public List<DialogButton> getButton() {
                return button;
            }

            public String getContent() {
                return content;
            }

            public String getTip() {
                return tip;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }

    /** Text limits when sharing a blog. */
    public static class BlogShareConfig implements Serializable {
        /** hint of the share text box */
        private String text;
        /** most characters of the share text */
        private String text_max;

        public String getText() {
            return text;
        }

        public String getText_max() {
            return text_max;
        }
    }

    /** A tab of the blog list. */
    public static class BlogTab implements Serializable {
        /** text under the last item of the tab */
        private String bottom_tips;
        private String name;

        public String getBottom_tips() {
            return bottom_tips;
        }

        public String getName() {
            return name;
        }
    }

    /** Call screen options. */
    public static class CallConfig implements Serializable {
        /** "1": a voice call may go on in a floating window */
        private String floating_audio;
        /** "1": a video call may go on in a floating window */
        private String floating_video;
        private String small_audio_match;
        private String small_audio_window;
        private String small_video_match;
        private String small_video_window;
        /** "1": the remote video uses its own view */
        private String use_remote_view;
        /** "0": the hand guide on the video call screen is hidden */
        private String video_guide_anim;

        public String getFloating_audio() {
            return floating_audio;
        }

        public String getFloating_video() {
            return floating_video;
        }

        public String getSmall_audio_match() {
            return small_audio_match;
        }

        public String getSmall_audio_window() {
            return small_audio_window;
        }

        public String getSmall_video_match() {
            return small_video_match;
        }

        public String getSmall_video_window() {
            return small_video_window;
        }

        public String getUse_remote_view() {
            return use_remote_view;
        }

        public String getVideo_guide_anim() {
            return video_guide_anim;
        }
    }

    /** Values preselected when editing the profile. */
    public static class EditUserinfoConf implements Serializable {
        private String conf_education;
        private String conf_height;
        private String conf_marriage_income;
        private String conf_weight;

        public String getConf_education() {
            return conf_education;
        }

        public String getConf_height() {
            return conf_height;
        }

        public String getConf_marriage_income() {
            return conf_marriage_income;
        }

        public String getConf_weight() {
            return conf_weight;
        }
    }

    /** First charge offer. */
    public static class FirstChargePopup implements Serializable {
        /** shown when the first charge dialog is closed */
        private SecondPopup second_popup;

        public SecondPopup getSecond_popup() {
            return second_popup;
        }
    }

    /** The "hide my online state" setting. */
    public static class HideOnlineConf implements Serializable {
        private String hide_online_subtitle;
        private String hide_online_title;
        private String is_show;

        public String getHide_online_subtitle() {
            return hide_online_subtitle;
        }

        public String getHide_online_title() {
            return hide_online_title;
        }

        public String getIs_show() {
            return is_show;
        }
    }

    /** A counter at the top of the "me" page (my likes, likes of me, follows, visitors). */
    public static class LikeDataBean implements Serializable {
        private String avatar;
        private String key;
        private String text;
        private String total;
        /** set by the page: the viewer is a member */
        private boolean vip;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }
    }

    /** Lucky box gifts. */
    public static class LuckyBox implements Serializable {
        private String gift_label;
        private String room_show_price;
        private String user_show_price;

        public String getGift_label() {
            return gift_label;
        }

        public String getRoom_show_price() {
            return room_show_price;
        }

        public String getUser_show_price() {
            return user_show_price;
        }
    }

    /** Entry of the lucky draw. */
    public static class LuckydrawPortInfo implements Serializable {
        /** link opened by the entry */
        private String tag;

        public String getTag() {
            return tag;
        }
    }

    /** Message settings. */
    public static class MessageConf implements Serializable {
        private RingNotification ring_notification;

        public RingNotification getRing_notification() {
            return ring_notification;
        }

        /** Ring of message notifications. */
        public static class RingNotification implements Serializable {
            private String button_desc;
            private String default_switch;
            private String desc;
            private String is_show;

            public String getButton_desc() {
                return button_desc;
            }

            public String getDefault_switch() {
                return default_switch;
            }

            public String getDesc() {
                return desc;
            }

            public String getIs_show() {
                return is_show;
            }
        }
    }

    /** Nobility (or matchmaker) banner of the "me" page. */
    public static class MyNobilityBean implements Serializable {
        private String banner_icon;
        private String banner_richtext;
        private String banner_text;
        private String banner_text_svga;
        private String banner_title;
        /** link opened by the banner */
        private String button_tag;
        private String show_matchmaker_banner;
        private String show_nobility_banner;

        public String getBanner_icon() {
            return banner_icon;
        }

        public String getBanner_richtext() {
            return banner_richtext;
        }

        public String getBanner_text() {
            return banner_text;
        }

        public String getBanner_text_svga() {
            return banner_text_svga;
        }

        public String getBanner_title() {
            return banner_title;
        }

        public String getButton_tag() {
            return button_tag;
        }

        public String getShow_matchmaker_banner() {
            return show_matchmaker_banner;
        }

        public String getShow_nobility_banner() {
            return show_nobility_banner;
        }
    }

    /** Notices shown while the app is in the background. */
    public static class OffSiteConf implements Serializable {
        private String off_site_audio_video_enable;
        private String off_site_message_enable;
        /** milliseconds the floating notice stays */
        private String off_site_show_time;
        private String off_site_text;
        /** "1": a new message off the chat shows as the top banner, else as the floating dialog */
        private String off_site_style;
        /** simple names of the activities on which no off-chat notice is shown */
        private List<String> global_filter;

        public List<String> getGlobal_filter() {
            return global_filter;
        }

        public String getOff_site_audio_video_enable() {
            return off_site_audio_video_enable;
        }

        public String getOff_site_message_enable() {
            return off_site_message_enable;
        }

        public String getOff_site_show_time() {
            return off_site_show_time;
        }

        public String getOff_site_text() {
            return off_site_text;
        }

        public String getOff_site_style() {
            return off_site_style;
        }
    }

    /** Prompt to turn notifications on. */
    public static class OpenPushWindow implements Serializable {
        private String img_url;
        private String msg;
        /** seconds between two prompts */
        private String time;

        public String getImg_url() {
            return img_url;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }
    }

    /** A row of the privacy settings page. */
    public static class PrivacySettingBean implements Serializable {
        private String key;
        private String subtext;
        private String tag;
        private String text;
        private String text_icon;
        private String type;

        public String getKey() {
            return key;
        }

        public String getSubtext() {
            return subtext;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getText_icon() {
            return text_icon;
        }

        public String getType() {
            return type;
        }
    }

    /** A prompt shown when leaving the app. */
    public static class QuitPopup implements Serializable {
        private String boy_desc;
        private String desc;
        private String girl_desc;
        private String left_button;
        private String right_button;
        /** seconds before the same prompt shows again */
        private String time_interval;
        /** "unread_messages", "match_video", "match_voice" or "other" */
        private String type;
        /** the user the prompt is about; set by the app */
        private String userid;

        public String getBoy_desc() {
            return boy_desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getGirl_desc() {
            return girl_desc;
        }

        public String getLeft_button() {
            return left_button;
        }

        public String getRight_button() {
            return right_button;
        }

        public String getTime_interval() {
            return time_interval;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /** How often the publish buttons play their animation. */
    public static class ReleaseButtonConf implements Serializable {
        private ReleaseButton blog;
        private ReleaseButton my_blog;
        private ReleaseButton story;

        public ReleaseButton getBlog() {
            return blog;
        }

        public ReleaseButton getMy_blog() {
            return my_blog;
        }

        public ReleaseButton getStory() {
            return story;
        }

        /** One publish button. */
        public static class ReleaseButton implements Serializable {
            /** times the animation repeats; 0 turns it off */
            private String repeat_num;

            public String getRepeat_num() {
                return repeat_num;
            }
        }
    }

    /** Text shown for a message the other side took back. */
    public static class RetractTipsDesc implements Serializable {
        private String boy;
        private String girl;

        public String getBoy() {
            return boy;
        }

        public String getGirl() {
            return girl;
        }
    }

    /** Options of the search pickers. */
    public static class SearchConf implements Serializable {
        private List<SearchParameterEntity.OptionsEntity> search_education_style;
        private List<SearchParameterEntity.OptionsEntity> search_income_style;

        public List<SearchParameterEntity.OptionsEntity> getSearch_education_style() {
            return search_education_style;
        }

        public List<SearchParameterEntity.OptionsEntity> getSearch_income_style() {
            return search_income_style;
        }
    }

    /** Limits of sending gifts in a row. */
    public static class SendGiftConf implements Serializable {
        // Read as fields by the callers.
        public SendGiftLimit chat;
        public SendGiftLimit live;

        /** A limit of sending gifts in a row. */
        public static class SendGiftLimit implements Serializable {
            /** gifts sent in a row */
            private int num;
            /** milliseconds between two gifts */
            private int time;

            public int getNum() {
                return num;
            }

            public int getTime() {
                return time;
            }
        }
    }

    /** Prompt shown when hanging up a short call. */
    public static class TalkHangupRetainConf implements Serializable {
        private DialogButton popup_info;
        /** "1": the prompt is on */
        @SerializedName("switch")
        private String switchX;
        /** seconds; shorter calls get the prompt */
        private String talk_time;

        public DialogButton getPopup_info() {
            return popup_info;
        }

        public String getSwitchX() {
            return switchX;
        }

        public String getTalk_time() {
            return talk_time;
        }
    }

    /** Length limits of typed text. */
    public static class WordLimit implements Serializable {
        /** characters of a live room message */
        private String live;

        public String getLive() {
            return live;
        }
    }

    /** Alert config of an accost answer (AccostResult); its keys are not read by the app. */
    public static class AccostAlertConf implements Serializable {
    }
    /** red points of the chat function items, per chat kind */
    private RedPointBean redpoint_set_list;

    public RedPointBean getRedpoint_set_list() {
        return redpoint_set_list;
    }
}
