/*
 * Holds a large set of configuration values: one top-level CDEBean with its own settings and one
 * reference per section, each section a static nested class such as chat toolbar switches,
 * registration texts or blog publishing limits. No member computes anything. Each getter returns
 * its field and each setter overwrites it, so values come in through the setters or through Gson,
 * whose annotation on ItemsBean.defaultX marks the graph as JSON-mapped, and go out through the
 * getters to whoever reads them. Most flags, limits and counts are kept as strings that callers
 * parse or compare themselves. No call order is required, and every class here implements
 * Serializable.
 */
package com.obdario.common.entity;

import com.rensavio.im.data.avc.beauty.SWBeautyData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.helper.oss.StsConf;
import com.google.gson.annotations.SerializedName;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.login.data.bean.RegisterInviteConf;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.SettingItemBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level object: it keeps its own scalar settings plus one reference per nested section, and
 * any reference stays null until filled, so getConfig().getSlogan() throws NullPointerException
 * when config was never set. Java serialization writes every non-null field, so each stored type,
 * including those imported from other packages, must itself be serializable or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * layout. Adding or removing a field changes it, and streams written before the change then fail
 * with InvalidClassException.
 */
public class CDEBean extends BaseBean implements Serializable {

    /**
     * NobilityConfig section, null until set, unlike register_mode below, which starts with a
     * value.
     */
    private NobilityConfig nobility_config;
    /**
     * Starts as "1", so a bean built through its no-argument constructor reports "1" before any
     * data arrives, and keeps it when the incoming data has no such key. setRegister_mode(null)
     * replaces it with null, and the getter applies no fallback after that.
     */
    private String register_mode = "1";
    private StsConf sts_conf;
    /**
     * List of MoreInfoBean groups, each holding its own ItemsBean list, so the data is two levels
     * deep. The getter hands out this same list, so a caller that adds or removes entries changes
     * what every other holder of this bean sees.
     */
    private List<MoreInfoBean> more_info;
    /**
     * Stored as given: nothing here removes duplicates or blank entries. A null list means the
     * value was never set, which a caller must tell apart from an empty list before calling
     * isEmpty.
     */
    private List<String> black_tags;
    /**
     * CallConfig section. getCall_config() returns null when absent, so
     * getCall_config().getTalk_refresh_time() needs a null check on the section first.
     */
    private CallConfig call_config;
    /**
     * Section of nine string switches, null as a whole until set, and each switch can still be
     * null on its own.
     */
    private ChatToolbarConfig chat_toolbar_config;
    /**
     * Kept as plain text, like website_url below; no format check happens in this class.
     */
    private String title_h5_url;
    private String website_url;
    private String nearcheck;

    private String job_industry_tips;
    /**
     * IdentityBean section of display strings plus reg_enable; null until set.
     */
    private IdentityBean identity;
    /**
     * MatchMakerVerifyBean section; each of its eight strings may be null independently of the
     * others.
     */
    private MatchMakerVerifyBean match_maker_verify;
    /**
     * A String kept apart from RegisterProcessText.hide_register_matchmaker; each is read on its
     * own, and neither overrides the other here.
     */
    private String register_match_maker;
    /**
     * FriendConfig section. Its accost_button_text and nearlist share names with fields of this
     * class but are separate values, and its nearlist is even a different type.
     */
    private FriendConfig friend_config;
    /**
     * Each ButtonTab carries title, name and flag strings; the order of the list as set is the
     * only ordering kept.
     */
    private List<ButtonTab> button_tabs;
    /**
     * Same element type as nearlist below, but the two lists are stored and returned
     * independently; replacing one leaves the other untouched.
     */
    private List<RankingListType> blog_tabs; //动态
    /**
     * A List of RankingListType, unlike FriendConfig.nearlist, which is a single String; code
     * moving between the two must not assume they hold the same kind of value.
     */
    private List<RankingListType> nearlist;
    /**
     * Starts as the text "86400", which is 24 × 60 × 60. Being a String, it has to be parsed by
     * the reader: Long.parseLong("86400") gives 86400, while a null stored through the setter
     * would make that same call throw NumberFormatException.
     */
    private String day_accost_expire_time = "86400";
    /**
     * The largest section, holding texts, switches, limits and further nested sections;
     * getConfig() returns null until setConfig or the mapping fills it.
     */
    private Config config;
    /**
     * Text flag returned unchanged by its getter; no value is enforced here, so readers decide
     * which strings count as on.
     */
    private String open_custom_log ;
    /**
     * Text flag with both getter and setter, unlike the accost fields further down, which have
     * only getters.
     */
    private String fix_chat_repeat_join;
    /**
     * Starts as UserInfo.WOMAN, while search_gender_female starts as UserInfo.MAN. Each keeps that
     * constant until its own setter runs, so a bean that never receives these keys still returns
     * both constants.
     */
    private String search_gender_male = UserInfo.WOMAN;
    private String search_gender_female = UserInfo.MAN;
    /**
     * Declared as HashMap rather than Map, so setSearch_data_default accepts only a HashMap or a
     * subclass. The getter returns the stored map itself, so edits by a caller reach this bean.
     */
    private HashMap<String, String> search_data_default;
    /**日记转发开关*/
    private String blog_share_enable;
    /**日记详情分享开关*/
    private String blog_detail_share_enable;
    /**日记刷新时间*/
    private int blog_refresh_time;
    /**
     * Primitive int like blog_refresh_time above, so it reads 0 rather than null when never set; a
     * caller cannot tell an explicit 0 from a missing value.
     */
    private int refresh_time;
    /**默认弹窗配置*/
    private DialogButton popup_conf;
    /**
     * Holds its own text_max, which is independent of Config.blog_text_max; neither getter
     * consults the other.
     */
    private BlogPublishConfig blog_publish_config;
    // 美颜数据
    private SWBeautyData sw_beauty_data;
    /**
     * MusicConfig section with enable and switch_duration strings; null until set.
     */
    private MusicConfig music;
    private String userinfo_hide_settings;
    /** "1": text accost is on */
    private String text_accost_status;
    /** "1": accosts are checked over http */
    private String check_accost_in_http;
    /** "1": a failed accost is recovered */
    private String accost_fail_recover;
    /** "2": the accost button uses its fixed label instead of accost_button_text */
    private String accost_button_text_style;
    /** label of the accost button */
    private String accost_button_text;

    /**
     * This getter and the four accost getters after it have no matching setters, so nothing
     * outside the class can change these values through its methods. Each returns null when its
     * field was never filled.
     */
    public String getText_accost_status() {
        return text_accost_status;
    }

    public String getCheck_accost_in_http() {
        return check_accost_in_http;
    }

    public String getAccost_fail_recover() {
        return accost_fail_recover;
    }

    /**
     * Returns the raw style string only; choosing between the fixed label and
     * getAccost_button_text is done by the caller, not here.
     */
    public String getAccost_button_text_style() {
        return accost_button_text_style;
    }

    /**
     * Separate from FriendConfig.getAccost_button_text; the two labels are stored apart, and
     * neither falls back to the other when null.
     */
    public String getAccost_button_text() {
        return accost_button_text;
    }

    public String getUserinfo_hide_settings() {
        return userinfo_hide_settings;
    }

    public void setUserinfo_hide_settings(String userinfo_hide_settings) {
        this.userinfo_hide_settings = userinfo_hide_settings;
    }

    /**
     * Returns the stored SWBeautyData reference rather than a copy, so any change a caller makes
     * through it is seen by every holder of this bean.
     */
    public SWBeautyData getSw_beauty_data() {
        return sw_beauty_data;
    }

    public void setSw_beauty_data(SWBeautyData sw_beauty_data) {
        this.sw_beauty_data = sw_beauty_data;
    }
    /**
     * Null when the section is absent; callers must check it before reading any of its switches.
     */
    public ChatToolbarConfig getChat_toolbar_config() {
        return chat_toolbar_config;
    }

    public void setChat_toolbar_config(ChatToolbarConfig chat_toolbar_config) {
        this.chat_toolbar_config = chat_toolbar_config;
    }

    public NobilityConfig getNobility_config() {
        return nobility_config;
    }

    public void setNobility_config(NobilityConfig nobility_config) {
        this.nobility_config = nobility_config;
    }

    public MusicConfig getMusic() {
        return music;
    }

    public void setMusic(MusicConfig music) {
        this.music = music;
    }

    public BlogPublishConfig getBlog_publish_config() {
        return blog_publish_config;
    }

    public void setBlog_publish_config(BlogPublishConfig blog_publish_config) {
        this.blog_publish_config = blog_publish_config;
    }

    /**
     * Returns the raw switch text; null when unset, and callers decide which strings mean enabled.
     */
    public String getBlog_share_enable() {
        return blog_share_enable;
    }

    public void setBlog_share_enable(String blog_share_enable) {
        this.blog_share_enable = blog_share_enable;
    }

    public String getBlog_detail_share_enable() {
        return blog_detail_share_enable;
    }

    public void setBlog_detail_share_enable(String blog_detail_share_enable) {
        this.blog_detail_share_enable = blog_detail_share_enable;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int rather than a nullable
     * String.
     */
    public int getBlog_refresh_time() {
        return blog_refresh_time;
    }

    public void setBlog_refresh_time(int blog_refresh_time) {
        this.blog_refresh_time = blog_refresh_time;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    /**
     * May return null. This bean only carries the DialogButton reference and never builds a
     * default one.
     */
    public DialogButton getPopup_conf() {
        return popup_conf;
    }

    public void setPopup_conf(DialogButton popup_conf) {
        this.popup_conf = popup_conf;
    }

    public String getOpen_custom_log(){
        return open_custom_log;
    }

    public void setOpen_custom_log(String open_custom_log){
        this.open_custom_log = open_custom_log;
    }

    public String getFix_chat_repeat_join() {
        return fix_chat_repeat_join;
    }

    /**
     * Returns the stored HashMap itself, or null when it was never set.
     */
    public HashMap<String, String> getSearch_data_default() {
        return search_data_default;
    }

    public void setSearch_data_default(HashMap<String, String> search_data_default) {
        this.search_data_default = search_data_default;
    }

    /**
     * Returns UserInfo.MAN until setSearch_gender_female replaces it.
     */
    public String getSearch_gender_female() {
        return search_gender_female;
    }

    /**
     * Returns UserInfo.WOMAN until setSearch_gender_male replaces it.
     */
    public String getSearch_gender_male() {
        return search_gender_male;
    }

    public CallConfig getCall_config() {
        return call_config;
    }

    public String getWebsite_url() {
        return website_url;
    }

    /**
     * Returns the stored list or null; the getter neither copies nor substitutes an empty list.
     */
    public List<String> getBlack_tags() {
        return black_tags;
    }

    public List<MoreInfoBean> getMore_info() {
        return more_info;
    }

    /**
     * Returns "1" on a freshly constructed bean, per the field initializer, until a setter or the
     * mapping overwrites it.
     */
    public String getRegister_mode() {
        return register_mode;
    }

    public String getTitle_h5_url() {
        return title_h5_url;
    }

    public String getNearcheck() {
        return nearcheck;
    }

    public String getJob_industry_tips() {
        return job_industry_tips;
    }

    public IdentityBean getIdentity() {
        return identity;
    }

    public MatchMakerVerifyBean getMatch_maker_verify() {
        return match_maker_verify;
    }

    public String getRegister_match_maker() {
        return register_match_maker;
    }

    public StsConf getSts_conf() {
        return sts_conf;
    }

    public FriendConfig getFriend_config() {
        return friend_config;
    }

    public List<ButtonTab> getButton_tabs() {
        return button_tabs;
    }

    public List<RankingListType> getBlog_tabs() {
        return blog_tabs;
    }

    /**
     * Returns text, not a number. Callers parse it, and "86400" stays the value unless something
     * overwrites it.
     */
    public String getDay_accost_expire_time() {
        return day_accost_expire_time;
    }

    public List<RankingListType> getNearlist() {
        return nearlist;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Stores the reference passed in without copying, so later changes the caller makes to that
     * list show through getBlog_tabs.
     */
    public void setBlog_tabs(List<RankingListType> blog_tabs) {
        this.blog_tabs = blog_tabs;
    }

    public void setNearlist(List<RankingListType> nearlist) {
        this.nearlist = nearlist;
    }

    public void setFriend_config(FriendConfig friend_config) {
        this.friend_config = friend_config;
    }

    /**
     * Keeps the caller's list as is, including its order and any duplicate tabs.
     */
    public void setButton_tabs(List<ButtonTab> button_tabs) {
        this.button_tabs = button_tabs;
    }

    public void setMore_info(List<MoreInfoBean> more_info) {
        this.more_info = more_info;
    }

    /**
     * Overwrites the "1" default with whatever is passed, null included.
     */
    public void setRegister_mode(String register_mode) {
        this.register_mode = register_mode;
    }

    /**
     * Takes the list reference as given; passing null clears the tags entirely rather than
     * emptying them.
     */
    public void setBlack_tags(List<String> black_tags) {
        this.black_tags = black_tags;
    }

    public void setCall_config(CallConfig call_config) {
        this.call_config = call_config;
    }

    public void setSts_conf(StsConf sts_conf) {
        this.sts_conf = sts_conf;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public void setTitle_h5_url(String title_h5_url) {
        this.title_h5_url = title_h5_url;
    }

    public void setNearcheck(String nearcheck) {
        this.nearcheck = nearcheck;
    }

    public void setFix_chat_repeat_join(String fix_chat_repeat_join) {
        this.fix_chat_repeat_join = fix_chat_repeat_join;
    }


    public void setSearch_gender_female(String search_gender_female) {
        this.search_gender_female = search_gender_female;
    }


    public void setSearch_gender_male(String search_gender_male) {
        this.search_gender_male = search_gender_male;
    }

    public void setJob_industry_tips(String job_industry_tips) {
        this.job_industry_tips = job_industry_tips;
    }

    public void setIdentity(IdentityBean identity) {
        this.identity = identity;
    }

    public void setMatch_maker_verify(MatchMakerVerifyBean match_maker_verify) {
        this.match_maker_verify = match_maker_verify;
    }

    public void setRegister_match_maker(String register_match_maker) {
        this.register_match_maker = register_match_maker;
    }

    /**
     * Accepts any string, including null or non-numeric text. No check is made, so a bad value
     * surfaces only where it is later parsed.
     */
    public void setDay_accost_expire_time(String day_accost_expire_time) {
        this.day_accost_expire_time = day_accost_expire_time;
    }

    /**
     * Static nested section holding UI texts, switches, size limits and URLs. It keeps no link to
     * the enclosing CDEBean, so it can be built and serialized on its own. Almost every value is a
     * String, so numeric limits such as blog_text_max or avatar_max_width must be parsed by the
     * caller: Integer.parseInt("140") gives 140, while null throws NumberFormatException.
     */
    public static class Config implements Serializable {
        private String detail_btn_icon;
        private String detail_btn_txt_women;
        private String detail_btn_txt_man;
        private String h5_user_help_url;
        private String h5_logout_url;
        /**
         * SvgaListBean entries in the order received; the getter hands out this same list.
         */
        private List<SvgaListBean> svga_list;
        private String detail_btn_txt;
        private String login_input_desc;
        private String is_main_show_mute;
        private String minor_tips_popup;
        private String msg_open_charge;
        /**
         * Declared public, unlike its neighbours, so code can read or write it directly.
         * setBlog_text_max only assigns it, so both routes end with the same value.
         */
        public String blog_text_max;
        private String blog_open_nearcheck;
        private LoginCheckbox checkbox; //客户端协议勾选框状态
        private MsgPopupConfig msg_popup_config;
        private UserTitleProcessText user_title_process_text;
        private String permission_first_to_show;
        private String blog_comment_input_max_length;//日记评论发表输入框最大长度
        private String check_signsound; //录音检测时间
        private String msg_tab_icon_close;
        /**
         * Paired with select_picture_min_size_toast below. The limit and its message are set
         * independently, so either may be present without the other.
         */
        private String select_picture_min_size;
        private String select_picture_min_size_toast;
        private String avatar_max_width;
        /**
         * Kept apart from use_compress_video_type below; each has its own getter and setter, and
         * neither is derived from the other.
         */
        private String video_compress_type;
        private String send_read_message;
        private String use_compress_video_type;

        private String view_detail_switch_toast;
        private String dynamic_emoji_url_prefix;

        private String enable_flash_login;
        private String slogan;
        private String android_review;
        private String accost_expired;
        /**
         * Two-level list whose outer ArrayList orders groups of MeMenuBean entries. Both levels
         * are typed as concrete ArrayList, so the setter accepts nothing else; a plain List built
         * by Arrays.asList would not compile here.
         */
        private ArrayList<ArrayList<MeMenuBean>> my_menu_new;

        /**
         * Uses the RegisterProcessText class nested in this file, whereas register_process_conf
         * below uses the login package's RegisterProcessConf. The two are filled and read
         * independently.
         */
        private RegisterProcessText register_process_text;
        private RegisterProcessConf register_process_conf;
        private RegisterRetainPupopConf register_retain_pupop_conf;
        /**
         * MsgCfgBean section with shared popup strings plus separate boy and girl data blocks.
         */
        private MsgCfgBean msg_cfg;
        private String secretarymes_push_title;
        private String phone_code_count;
        private String userinfo_detail_album_switch_tip;
        /**
         * Each JobDialogData entry is a name/content pair; the list keeps duplicates and order
         * exactly as set.
         */
        private List<JobDialogData> job_config_dialog;
        private String open_pass_avatar;
        private String register_last_button_text;
        /**
         * Public like blog_text_max, so it can be changed without going through its setter.
         */
        public String show_realname_authentication_dialog;
        private RegisterInviteConf invite_code_popup_conf;
        /** the third-party SDK list entry of the settings page */
        private SettingItemBean third_sdk_item;
        /** the personal information use entry of the settings page */
        private SettingItemBean person_info_use_item;
        /**
         * Stored as text only; nothing here checks that it is a well-formed address.
         */
        private String weibo_page_url;
        /** "1": the settings page shows the teenager mode entry */
        private String show_teenagers_model_port;
        /** text shown when a blog has no comments */
        private String blog_comment_empty_text;
        /** "1": videos on the about-me page play by themselves */
        private String auto_play_about_me;
        /** address of the official account's QR code picture */
        private String wechat_official_account_ercode;
        /** "1": videos play by themselves */
        private String video_auto_play;
        /** "1": the settings page shows the custom charges entry */
        private String open_custom_charges_setting;

        /**
         * This getter and the eight after it have no setters. Their fields are filled only by
         * whatever populates the object directly, and each returns null until then.
         */
        public SettingItemBean getThird_sdk_item() {
            return third_sdk_item;
        }

        public SettingItemBean getPerson_info_use_item() {
            return person_info_use_item;
        }

        public String getWeibo_page_url() {
            return weibo_page_url;
        }

        public String getShow_teenagers_model_port() {
            return show_teenagers_model_port;
        }

        public String getBlog_comment_empty_text() {
            return blog_comment_empty_text;
        }

        public String getAuto_play_about_me() {
            return auto_play_about_me;
        }

        public String getWechat_official_account_ercode() {
            return wechat_official_account_ercode;
        }

        public String getVideo_auto_play() {
            return video_auto_play;
        }

        public String getOpen_custom_charges_setting() {
            return open_custom_charges_setting;
        }

        /**
         * Returns the login package's RegisterProcessConf, not the RegisterProcessText defined in
         * this file; the two hold different data.
         */
        public RegisterProcessConf getRegister_process_conf() {
            return register_process_conf;
        }

        public void setRegister_process_conf(RegisterProcessConf register_process_conf) {
            this.register_process_conf = register_process_conf;
        }


        /**
         * Returns the RegisterInviteConf reference as stored, or null when it was never set.
         */
        public RegisterInviteConf getInvite_code_popup_conf() {
            return invite_code_popup_conf;
        }

        public void setInvite_code_popup_conf(RegisterInviteConf invite_code_popup_conf) {
            this.invite_code_popup_conf = invite_code_popup_conf;
        }

        public String getOpen_pass_avatar() {
            return open_pass_avatar;
        }

        public void setOpen_pass_avatar(String open_pass_avatar) {
            this.open_pass_avatar = open_pass_avatar;
        }

        /**
         * Because the field is public, this may return a value written directly rather than
         * through the setter.
         */
        public String getShow_realname_authentication_dialog() {
            return show_realname_authentication_dialog;
        }

        public void setShow_realname_authentication_dialog(String show_realname_authentication_dialog) {
            this.show_realname_authentication_dialog = show_realname_authentication_dialog;
        }

        public String getRegister_last_button_text() {
            return register_last_button_text;
        }

        public void setRegister_last_button_text(String register_last_button_text) {
            this.register_last_button_text = register_last_button_text;
        }

        /**
         * Returns the stored list itself, so callers that modify it change this Config.
         */
        public List<JobDialogData> getJob_config_dialog() {
            return job_config_dialog;
        }

        public void setJob_config_dialog(List<JobDialogData> job_config_dialog) {
            this.job_config_dialog = job_config_dialog;
        }

        public String getUserinfo_detail_album_switch_tip() {
            return userinfo_detail_album_switch_tip;
        }

        public void setUserinfo_detail_album_switch_tip(String userinfo_detail_album_switch_tip) {
            this.userinfo_detail_album_switch_tip = userinfo_detail_album_switch_tip;
        }

        /**
         * A String: parse it before counting, e.g. Integer.parseInt("5") gives 5, and a null value
         * throws NumberFormatException.
         */
        public String getPhone_code_count() {
            return phone_code_count;
        }

        public void setPhone_code_count(String phone_code_count) {
            this.phone_code_count = phone_code_count;
        }

        public String getSecretarymes_push_title() {
            return secretarymes_push_title;
        }

        public void setSecretarymes_push_title(String secretarymes_push_title) {
            this.secretarymes_push_title = secretarymes_push_title;
        }

        public RegisterRetainPupopConf getRegister_retain_pupop_conf() {
            return register_retain_pupop_conf;
        }

        public void setRegister_retain_pupop_conf(RegisterRetainPupopConf register_retain_pupop_conf) {
            this.register_retain_pupop_conf = register_retain_pupop_conf;
        }

        public String getUse_compress_video_type() {
            return use_compress_video_type;
        }

        public void setUse_compress_video_type(String use_compress_video_type) {
            this.use_compress_video_type = use_compress_video_type;
        }

        public UserTitleProcessText getUser_title_process_text() {
            return user_title_process_text;
        }

        public String getAccost_expired() {
            return accost_expired;
        }

        public void setAccost_expired(String accost_expired) {
            this.accost_expired = accost_expired;
        }

        /**
         * Returns the LoginCheckbox section, whose show and check strings can each be null.
         */
        public LoginCheckbox getCheckbox() {
            return checkbox;
        }

        public void setCheckbox(LoginCheckbox checkbox) {
            this.checkbox = checkbox;
        }

        public String getAndroid_review() {
            return android_review;
        }

        public void setAndroid_review(String android_review) {
            this.android_review = android_review;
        }

        /**
         * Null when the section is missing. Otherwise callers reach the per-gender data through
         * getBoy or getGirl on the result.
         */
        public MsgCfgBean getMsg_cfg() {
            return msg_cfg;
        }

        public void setMsg_cfg(MsgCfgBean msg_cfg) {
            this.msg_cfg = msg_cfg;
        }

        public String getDetail_btn_txt_women() {
            return detail_btn_txt_women;
        }

        public void setDetail_btn_txt_women(String detail_btn_txt_women) {
            this.detail_btn_txt_women = detail_btn_txt_women;
        }

        public String getDetail_btn_txt_man() {
            return detail_btn_txt_man;
        }

        public void setDetail_btn_txt_man(String detail_btn_txt_man) {
            this.detail_btn_txt_man = detail_btn_txt_man;
        }

        public RegisterProcessText getRegister_process_text() {
            return register_process_text;
        }

        public void setRegister_process_text(RegisterProcessText register_process_text) {
            this.register_process_text = register_process_text;
        }

        public String getEnable_flash_login() {
            return enable_flash_login;
        }

        public void setEnable_flash_login(String enable_flash_login) {
            this.enable_flash_login = enable_flash_login;
        }

        public String getDynamic_emoji_url_prefix() {
            return dynamic_emoji_url_prefix;
        }

        public void setDynamic_emoji_url_prefix(String dynamic_emoji_url_prefix) {
            this.dynamic_emoji_url_prefix = dynamic_emoji_url_prefix;
        }

        public String getView_detail_switch_toast() {
            return view_detail_switch_toast;
        }

        public void setView_detail_switch_toast(String view_detail_switch_toast) {
            this.view_detail_switch_toast = view_detail_switch_toast;
        }


        public String getSelect_picture_min_size() {
            return select_picture_min_size;
        }

        public void setSelect_picture_min_size(String select_picture_min_size) {
            this.select_picture_min_size = select_picture_min_size;
        }

        public String getSelect_picture_min_size_toast() {
            return select_picture_min_size_toast;
        }

        public void setSelect_picture_min_size_toast(String select_picture_min_size_toast) {
            this.select_picture_min_size_toast = select_picture_min_size_toast;
        }

        public String getVideo_compress_type() {
            return video_compress_type;
        }

        public void setVideo_compress_type(String video_compress_type) {
            this.video_compress_type = video_compress_type;
        }

        /**
         * Text limit: compare it only after parsing, because string comparison ranks "900" above
         * "1080", since '9' sorts after '1'.
         */
        public String getAvatar_max_width() {
            return avatar_max_width;
        }

        public void setAvatar_max_width(String avatar_max_width) {
            this.avatar_max_width = avatar_max_width;
        }

        public String getMsg_tab_icon_close() {
            return msg_tab_icon_close;
        }

        public void setMsg_tab_icon_close(String msg_tab_icon_close) {
            this.msg_tab_icon_close = msg_tab_icon_close;
        }

        public String getCheck_signsound() {
            return check_signsound;
        }

        public void setCheck_signsound(String check_signsound) {
            this.check_signsound = check_signsound;
        }

        /**
         * Returns text; a caller limiting input length parses it first and has to handle null.
         */
        public String getBlog_comment_input_max_length() {
            return blog_comment_input_max_length;
        }

        public void setBlog_comment_input_max_length(String blog_comment_input_max_length) {
            this.blog_comment_input_max_length = blog_comment_input_max_length;
        }


        public String getPermission_first_to_show() {
            return permission_first_to_show;
        }

        public void setPermission_first_to_show(String permission_first_to_show) {
            this.permission_first_to_show = permission_first_to_show;
        }

        public void setUser_title_process_text(UserTitleProcessText user_title_process_text) {
            this.user_title_process_text = user_title_process_text;
        }

        public String getMsg_open_charge() {
            return msg_open_charge;
        }

        public void setMsg_open_charge(String msg_open_charge) {
            this.msg_open_charge = msg_open_charge;
        }

        public String getMinor_tips_popup() {
            return minor_tips_popup;
        }

        public void setMinor_tips_popup(String minor_tips_popup) {
            this.minor_tips_popup = minor_tips_popup;
        }

        public String getBlog_open_nearcheck() {
            return blog_open_nearcheck;
        }

        public void setBlog_open_nearcheck(String blog_open_nearcheck) {
            this.blog_open_nearcheck = blog_open_nearcheck;
        }


        public MsgPopupConfig getMsg_popup_config() {
            return msg_popup_config;
        }

        public void setMsg_popup_config(MsgPopupConfig msg_popup_config) {
            this.msg_popup_config = msg_popup_config;
        }

        /**
         * Same value a caller could read straight from the public field.
         */
        public String getBlog_text_max() {
            return blog_text_max;
        }

        public void setBlog_text_max(String blog_text_max) {
            this.blog_text_max = blog_text_max;
        }

        public String getSlogan() {
            return slogan;
        }
        public String getIs_main_show_mute() {
            return is_main_show_mute;
        }

        public void setIs_main_show_mute(String is_main_show_mute) {
            this.is_main_show_mute = is_main_show_mute;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getLogin_input_desc() {
            return login_input_desc;
        }

        public void setLogin_input_desc(String login_input_desc) {
            this.login_input_desc = login_input_desc;
        }

        public String getH5_logout_url() {
            return h5_logout_url;
        }

        public void setH5_logout_url(String h5_logout_url) {
            this.h5_logout_url = h5_logout_url;
        }

        public String getH5_user_help_url() {
            return h5_user_help_url;
        }

        public void setH5_user_help_url(String h5_user_help_url) {
            this.h5_user_help_url = h5_user_help_url;
        }


        /**
         * Returns the stored list, or null when unset.
         */
        public List<SvgaListBean> getSvga_list() {
            return svga_list;
        }

        public void setSvga_list(List<SvgaListBean> svga_list) {
            this.svga_list = svga_list;
        }

        public String getDetail_btn_txt() {
            return detail_btn_txt;
        }

        public void setDetail_btn_txt(String detail_btn_txt) {
            this.detail_btn_txt = detail_btn_txt;
        }

        public String getDetail_btn_icon() {
            return detail_btn_icon;
        }

        public void setDetail_btn_icon(String detail_btn_icon) {
            this.detail_btn_icon = detail_btn_icon;
        }

        /**
         * Returns the stored outer list, so a caller's edits at either level change this Config.
         */
        public ArrayList<ArrayList<MeMenuBean>> getMy_menu_new() {
            return my_menu_new;
        }

        public void setMy_menu_new(ArrayList<ArrayList<MeMenuBean>> my_menu_new) {
            this.my_menu_new = my_menu_new;
        }

        public String getSend_read_message() {
            return send_read_message;
        }

        public void setSend_read_message(String send_read_message) {
            this.send_read_message = send_read_message;
        }

        /**
         * Nested inside Config, so its full name is CDEBean.Config.UserTitleProcessText. It
         * carries ten display strings: four title_verify_ texts plus material/certifica pairs for
         * work, qualifica and award. Being static, it needs no Config instance to be created.
         */
        public static class UserTitleProcessText implements Serializable {
            private String title_verify_pic_text;
            private String title_verify_video_text;
            private String title_verify_input_text;
            private String title_verify_top_text;
            private String work_material_text;
            private String work_certifica_text;
            private String qualifica_material_text;
            private String qualifica_certifica_text;
            private String award_material_text;
            private String award_certifica_text;

            /**
             * Like the other getters in this class, returns null for a text that was never set;
             * there is no default wording here.
             */
            public String getTitle_verify_pic_text() {
                return title_verify_pic_text;
            }

            public void setTitle_verify_pic_text(String title_verify_pic_text) {
                this.title_verify_pic_text = title_verify_pic_text;
            }

            public String getTitle_verify_video_text() {
                return title_verify_video_text;
            }

            public void setTitle_verify_video_text(String title_verify_video_text) {
                this.title_verify_video_text = title_verify_video_text;
            }

            public String getTitle_verify_input_text() {
                return title_verify_input_text;
            }

            public void setTitle_verify_input_text(String title_verify_input_text) {
                this.title_verify_input_text = title_verify_input_text;
            }

            public String getTitle_verify_top_text() {
                return title_verify_top_text;
            }

            public void setTitle_verify_top_text(String title_verify_top_text) {
                this.title_verify_top_text = title_verify_top_text;
            }

            public String getWork_material_text() {
                return work_material_text;
            }

            public void setWork_material_text(String work_material_text) {
                this.work_material_text = work_material_text;
            }

            public String getWork_certifica_text() {
                return work_certifica_text;
            }

            public void setWork_certifica_text(String work_certifica_text) {
                this.work_certifica_text = work_certifica_text;
            }

            public String getQualifica_material_text() {
                return qualifica_material_text;
            }

            public void setQualifica_material_text(String qualifica_material_text) {
                this.qualifica_material_text = qualifica_material_text;
            }

            public String getQualifica_certifica_text() {
                return qualifica_certifica_text;
            }

            public void setQualifica_certifica_text(String qualifica_certifica_text) {
                this.qualifica_certifica_text = qualifica_certifica_text;
            }

            public String getAward_material_text() {
                return award_material_text;
            }

            public void setAward_material_text(String award_material_text) {
                this.award_material_text = award_material_text;
            }

            public String getAward_certifica_text() {
                return award_certifica_text;
            }

            public void setAward_certifica_text(String award_certifica_text) {
                this.award_certifica_text = award_certifica_text;
            }
        }

    }

    /**
     * Two string flags, show and check, both null until set. The class fixes no meaning for their
     * values, so callers compare the text themselves.
     */
    public static class LoginCheckbox implements Serializable {
        private String show;
        private String check;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }
    }

    /**
     * Holds four shared pup_ strings plus two MsgCfgDataBean blocks, boy and girl, of the same
     * type. A caller picks one block and reads from it, while the pup_ values stay the same
     * whichever block is chosen.
     */
    public static class MsgCfgBean implements Serializable {

        private String pup_bg;
        private String pup_bottom;
        private String pup_button_bg;
        private String pup_text;

        /**
         * Both blocks are the same class, and each still has boy_tips and girl_tips of its own. A
         * full lookup therefore takes two choices: first the block, then the tip field inside it.
         */
        private MsgCfgDataBean boy;
        private MsgCfgDataBean girl;

        public MsgCfgDataBean getBoy() {
            return boy;
        }

        public void setBoy(MsgCfgDataBean boy) {
            this.boy = boy;
        }

        public MsgCfgDataBean getGirl() {
            return girl;
        }

        public void setGirl(MsgCfgDataBean girl) {
            this.girl = girl;
        }

        public String getPup_bg() {
            return pup_bg;
        }

        public void setPup_bg(String pup_bg) {
            this.pup_bg = pup_bg;
        }

        public String getPup_bottom() {
            return pup_bottom;
        }

        public void setPup_bottom(String pup_bottom) {
            this.pup_bottom = pup_bottom;
        }

        public String getPup_button_bg() {
            return pup_button_bg;
        }

        public void setPup_button_bg(String pup_button_bg) {
            this.pup_button_bg = pup_button_bg;
        }

        public String getPup_text() {
            return pup_text;
        }

        public void setPup_text(String pup_text) {
            this.pup_text = pup_text;
        }

        /**
         * Data for one block: rec_count, show, show_mode, time_interval and tip texts in boy/girl
         * pairs, with tongcheng_ and tongsheng_ variants kept as separate fields. All are strings,
         * so rec_count and time_interval need parsing before numeric use.
         */
        public static class MsgCfgDataBean implements Serializable {
            private String rec_count;
            private String boy_tips;
            private String girl_tips;
            private String tongcheng_boy_tips;
            private String tongcheng_girl_tips;
            private String tongsheng_boy_tips;
            private String tongsheng_girl_tips;
            private String show;
            private String show_mode;
            private String time_interval;

            public String getTongcheng_boy_tips() {
                return tongcheng_boy_tips;
            }

            public void setTongcheng_boy_tips(String tongcheng_boy_tips) {
                this.tongcheng_boy_tips = tongcheng_boy_tips;
            }

            public String getTongcheng_girl_tips() {
                return tongcheng_girl_tips;
            }

            public void setTongcheng_girl_tips(String tongcheng_girl_tips) {
                this.tongcheng_girl_tips = tongcheng_girl_tips;
            }

            public String getTongsheng_boy_tips() {
                return tongsheng_boy_tips;
            }

            public void setTongsheng_boy_tips(String tongsheng_boy_tips) {
                this.tongsheng_boy_tips = tongsheng_boy_tips;
            }

            public String getTongsheng_girl_tips() {
                return tongsheng_girl_tips;
            }

            public void setTongsheng_girl_tips(String tongsheng_girl_tips) {
                this.tongsheng_girl_tips = tongsheng_girl_tips;
            }

            public String getBoy_tips() {
                return boy_tips;
            }

            public void setBoy_tips(String boy_tips) {
                this.boy_tips = boy_tips;
            }

            public String getGirl_tips() {
                return girl_tips;
            }

            public void setGirl_tips(String girl_tips) {
                this.girl_tips = girl_tips;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getShow_mode() {
                return show_mode;
            }

            public void setShow_mode(String show_mode) {
                this.show_mode = show_mode;
            }

            public String getRec_count() {
                return rec_count;
            }

            public void setRec_count(String rec_count) {
                this.rec_count = rec_count;
            }

            public String getTime_interval() {
                return time_interval;
            }

            public void setTime_interval(String time_interval) {
                this.time_interval = time_interval;
            }
        }
    }

    /**
     * Texts and limits for registration steps. Numeric ones such as min_age, max_age,
     * default_male_age, default_female_age and nickname_text_max are Strings, so a caller
     * converting them must handle null. With min_age "18" and max_age "60", parsing gives 18 and
     * 60, and nothing here checks that the minimum is below the maximum or that a default age
     * falls inside that range.
     */
    public static class RegisterProcessText implements Serializable {
        private String nickname_text;
        private String nickname_text_max;
        private String gender_title;
        private String gender_hint;
        private String gender_default;
        private String matchmaker_button_text;
        private String min_age;
        private String max_age;
        private String default_male_age;
        private String default_female_age;
        /**
         * Switch string read alongside picture_click_dialog_male and picture_click_dialog_female;
         * this class only stores the three and does not link them.
         */
        private String picture_clickable;
        private String picture_title;
        private String picture_subtitle;
        private String hide_register_matchmaker;
        private String picture_subtitle_female;
        private String invite_title;
        private String invite_input_default;
        private String input_invite_button_text;
        private String invite_skip;

        private JinzuanCommonDialogButton invite_next_dialog;
        /**
         * GetInviteInfo block with invite_tip, invite_qrcode_img and invite_get_enter strings;
         * null until set.
         */
        private GetInviteInfo invite_get_info;
        private JinzuanCommonDialogButton picture_click_dialog_male;
        private JinzuanCommonDialogButton picture_click_dialog_female;

        public String getPicture_clickable() {
            return picture_clickable;
        }

        public void setPicture_clickable(String picture_clickable) {
            this.picture_clickable = picture_clickable;
        }

        public JinzuanCommonDialogButton getPicture_click_dialog_male() {
            return picture_click_dialog_male;
        }

        public void setPicture_click_dialog_male(JinzuanCommonDialogButton picture_click_dialog_male) {
            this.picture_click_dialog_male = picture_click_dialog_male;
        }

        public JinzuanCommonDialogButton getPicture_click_dialog_female() {
            return picture_click_dialog_female;
        }

        public void setPicture_click_dialog_female(JinzuanCommonDialogButton picture_click_dialog_female) {
            this.picture_click_dialog_female = picture_click_dialog_female;
        }

        public String getInput_invite_button_text() {
            return input_invite_button_text;
        }

        public void setInput_invite_button_text(String input_invite_button_text) {
            this.input_invite_button_text = input_invite_button_text;
        }
        public String getHide_register_matchmaker() {
            return hide_register_matchmaker;
        }
        public void setHide_register_matchmaker(String hide_register_matchmaker) {
            this.hide_register_matchmaker = hide_register_matchmaker;
        }

        public String getInvite_skip() {
            return invite_skip;
        }

        public void setInvite_skip(String invite_skip) {
            this.invite_skip = invite_skip;
        }

        public GetInviteInfo getInvite_get_info() {
            return invite_get_info;
        }

        public void setInvite_get_info(GetInviteInfo invite_get_info) {
            this.invite_get_info = invite_get_info;
        }

        public JinzuanCommonDialogButton getInvite_next_dialog() {
            return invite_next_dialog;
        }

        public void setInvite_next_dialog(JinzuanCommonDialogButton invite_next_dialog) {
            this.invite_next_dialog = invite_next_dialog;
        }

        public String getInvite_input_default() {
            return invite_input_default;
        }

        public void setInvite_input_default(String invite_input_default) {
            this.invite_input_default = invite_input_default;
        }

        public String getInvite_title() {
            return invite_title;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public String getPicture_subtitle_female() {
            return picture_subtitle_female;
        }
        public void setPicture_subtitle_female(String picture_subtitle_female) {
            this.picture_subtitle_female = picture_subtitle_female;
        }

        public String getDefault_male_age() {
            return default_male_age;
        }

        public void setDefault_male_age(String default_male_age) {
            this.default_male_age = default_male_age;
        }

        public String getDefault_female_age() {
            return default_female_age;
        }

        public void setDefault_female_age(String default_female_age) {
            this.default_female_age = default_female_age;
        }
        /**
         * Returns the raw text; converting it and range-checking it against getMax_age is left to
         * the caller.
         */
        public String getMin_age() {
            return min_age;
        }

        public void setMin_age(String min_age) {
            this.min_age = min_age;
        }

        public String getMax_age() {
            return max_age;
        }

        public void setMax_age(String max_age) {
            this.max_age = max_age;
        }

        public String getMatchmaker_button_text() {
            return matchmaker_button_text;
        }

        public void setMatchmaker_button_text(String matchmaker_button_text) {
            this.matchmaker_button_text = matchmaker_button_text;
        }

        public String getNickname_text_max() {
            return nickname_text_max;
        }

        public void setNickname_text_max(String nickname_text_max) {
            this.nickname_text_max = nickname_text_max;
        }

        public String getNickname_text() {
            return nickname_text;
        }

        public void setNickname_text(String nickname_text) {
            this.nickname_text = nickname_text;
        }

        public String getGender_title() {
            return gender_title;
        }

        public void setGender_title(String gender_title) {
            this.gender_title = gender_title;
        }

        public String getGender_hint() {
            return gender_hint;
        }

        public void setGender_hint(String gender_hint) {
            this.gender_hint = gender_hint;
        }

        public String getGender_default() {
            return gender_default;
        }

        public void setGender_default(String gender_default) {
            this.gender_default = gender_default;
        }
        public String getPicture_title() {
            return picture_title;
        }
        public void setPicture_title(String picture_title) {
            this.picture_title = picture_title;
        }
        public String getPicture_subtitle() {
            return picture_subtitle;
        }
        public void setPicture_subtitle(String picture_subtitle) {
            this.picture_subtitle = picture_subtitle;
        }
    }

    /**
     * One name/content pair for Config.job_config_dialog; both fields are free text and may be
     * null.
     */
    public static class  JobDialogData implements Serializable{
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Backs Config.register_retain_pupop_conf. show_retain_pupop is a string switch, and content,
     * gift_text and img are stored alongside it without any check.
     */
    public static class  RegisterRetainPupopConf implements Serializable{
        private String show_retain_pupop;
        private String content;
        private String gift_text;
        private String img;

        public String getShow_retain_pupop() {
            return show_retain_pupop;
        }

        public void setShow_retain_pupop(String show_retain_pupop) {
            this.show_retain_pupop = show_retain_pupop;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGift_text() {
            return gift_text;
        }

        public void setGift_text(String gift_text) {
            this.gift_text = gift_text;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Referenced by RegisterProcessText.invite_get_info. invite_qrcode_img is kept as text only;
     * nothing here loads or checks it.
     */
    public static class GetInviteInfo implements Serializable{
        private String invite_tip;
        private String invite_qrcode_img;
        private String invite_get_enter;

        public String getInvite_tip() {
            return invite_tip;
        }

        public void setInvite_tip(String invite_tip) {
            this.invite_tip = invite_tip;
        }

        public String getInvite_qrcode_img() {
            return invite_qrcode_img;
        }

        public void setInvite_qrcode_img(String invite_qrcode_img) {
            this.invite_qrcode_img = invite_qrcode_img;
        }

        public String getInvite_get_enter() {
            return invite_get_enter;
        }

        public void setInvite_get_enter(String invite_get_enter) {
            this.invite_get_enter = invite_get_enter;
        }
    }


    /**
     * One entry of CDEBean.more_info: title, name and skip strings plus a list of ItemsBean, so
     * more_info forms two levels, groups and then items.
     */
    public static class MoreInfoBean implements Serializable {

        private String title;
        private String name;
        private String skip;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Describes one item with a type and optional lists. The shared range and default sit
         * beside range_boy/range_girl and default_boy/default_girl, and nothing here chooses among
         * them. Any fallback, such as using defaultX when default_boy is null, has to be written
         * by the caller.
         */
        public static class ItemsBean implements Serializable {

            private String title;
            private String tips;
            private String name;
            private String type;
            /**
             * A List of strings that shares its name with MoreInfoBean.items, which holds
             * ItemsBean objects; the two are different levels of the same structure.
             */
            private List<String> items;
            /**
             * Shared range list; range_boy and range_girl below are separate lists, with no
             * fallback between them.
             */
            private List<String> range;
            // "default" is a Java keyword, so the JSON key is mapped explicitly
            @SerializedName("default")
            private String defaultX;
            private String default_boy;
            private String default_girl;
            private List<String> range_boy;
            private List<String> range_girl;

            public List<String> getRange() {
                return range;
            }

            public void setRange(List<String> range) {
                this.range = range;
            }

            public List<String> getRange_boy() {
                return range_boy;
            }

            public void setRange_boy(List<String> range_boy) {
                this.range_boy = range_boy;
            }

            public List<String> getRange_girl() {
                return range_girl;
            }

            public void setRange_girl(List<String> range_girl) {
                this.range_girl = range_girl;
            }

            public String getDefault_boy() {
                return default_boy;
            }

            public void setDefault_boy(String default_boy) {
                this.default_boy = default_boy;
            }


            public String getDefault_girl() {
                return default_girl;
            }

            public void setDefault_girl(String default_girl) {
                this.default_girl = default_girl;
            }

            /**
             * Keeps the defaultX name, so callers use getDefaultX even though the incoming key is
             * default.
             */
            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<String> getItems() {
                return items;
            }

            public void setItems(List<String> items) {
                this.items = items;
            }
        }
    }

    /**
     * Single-field section. talk_refresh_time is text, so a reader parses it and must handle both
     * a null section from getCall_config and a null value inside it.
     */
    public static class CallConfig implements Serializable {

        private String talk_refresh_time;

        public String getTalk_refresh_time() {
            return talk_refresh_time;
        }

        public void setTalk_refresh_time(String talk_refresh_time) {
            this.talk_refresh_time = talk_refresh_time;
        }
    }

    /**
     * Nine independent enable switches, one per toolbar entry, each a String. No default is given
     * here, so an unset switch reads as null and the caller decides whether null means off.
     */
    public static class ChatToolbarConfig implements Serializable {

        private String call_enable;
        private String camera_enable;
        private String emoji_enable;
        private String gift_enable;
        private String location_enable;
        private String love_enable;
        private String picture_enable;
        private String truth_enable;
        private String video_enable;

        public String getCall_enable() {
            return call_enable;
        }

        public void setCall_enable(String call_enable) {
            this.call_enable = call_enable;
        }

        public String getCamera_enable() {
            return camera_enable;
        }

        public void setCamera_enable(String camera_enable) {
            this.camera_enable = camera_enable;
        }

        public String getEmoji_enable() {
            return emoji_enable;
        }

        public void setEmoji_enable(String emoji_enable) {
            this.emoji_enable = emoji_enable;
        }

        public String getGift_enable() {
            return gift_enable;
        }

        public void setGift_enable(String gift_enable) {
            this.gift_enable = gift_enable;
        }

        public String getLocation_enable() {
            return location_enable;
        }

        public void setLocation_enable(String location_enable) {
            this.location_enable = location_enable;
        }

        public String getLove_enable() {
            return love_enable;
        }

        public void setLove_enable(String love_enable) {
            this.love_enable = love_enable;
        }

        public String getPicture_enable() {
            return picture_enable;
        }

        public void setPicture_enable(String picture_enable) {
            this.picture_enable = picture_enable;
        }

        public String getTruth_enable() {
            return truth_enable;
        }

        public void setTruth_enable(String truth_enable) {
            this.truth_enable = truth_enable;
        }

        public String getVideo_enable() {
            return video_enable;
        }

        public void setVideo_enable(String video_enable) {
            this.video_enable = video_enable;
        }
    }

    /**
     * Text fields of the identity section plus reg_enable, a string switch. btn_txt and btn_txt_2
     * are two separate labels, so setting one never fills the other.
     */
    public static class IdentityBean implements Serializable {

        private String title;
        private String sub_title;
        private String sub_tag;
        private String desc;
        private String btn_txt;
        private String btn_txt_2;
        private String reg_enable;
        private String matchmaker_hint_title;
        private String name_tips;
        private String number_tips;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getSub_tag() {
            return sub_tag;
        }

        public void setSub_tag(String sub_tag) {
            this.sub_tag = sub_tag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public void setBtn_txt(String btn_txt) {
            this.btn_txt = btn_txt;
        }

        public String getBtn_txt_2() {
            return btn_txt_2;
        }

        public void setBtn_txt_2(String btn_txt_2) {
            this.btn_txt_2 = btn_txt_2;
        }

        public String getReg_enable() {
            return reg_enable;
        }

        public void setReg_enable(String reg_enable) {
            this.reg_enable = reg_enable;
        }

        public String getMatchmaker_hint_title() {
            return matchmaker_hint_title;
        }

        public void setMatchmaker_hint_title(String matchmaker_hint_title) {
            this.matchmaker_hint_title = matchmaker_hint_title;
        }

        public String getName_tips() {
            return name_tips;
        }

        public void setName_tips(String name_tips) {
            this.name_tips = name_tips;
        }

        public String getNumber_tips() {
            return number_tips;
        }

        public void setNumber_tips(String number_tips) {
            this.number_tips = number_tips;
        }
    }

    /**
     * Labels and default texts in pairs, such as job_label with job_default and desc_label with
     * desc_default, plus info_label, two info tips and btn_txt. All are plain strings that may be
     * null.
     */
    public static class MatchMakerVerifyBean implements Serializable {

        private String desc_default;
        private String info_tips;
        private String info_tips_2;
        private String job_label;
        private String desc_label;
        private String job_default;
        private String info_label;
        private String btn_txt;

        public String getDesc_default() {
            return desc_default;
        }

        public void setDesc_default(String desc_default) {
            this.desc_default = desc_default;
        }

        public String getInfo_tips() {
            return info_tips;
        }

        public void setInfo_tips(String info_tips) {
            this.info_tips = info_tips;
        }

        public String getInfo_tips_2() {
            return info_tips_2;
        }

        public void setInfo_tips_2(String info_tips_2) {
            this.info_tips_2 = info_tips_2;
        }

        public String getJob_label() {
            return job_label;
        }

        public void setJob_label(String job_label) {
            this.job_label = job_label;
        }

        public String getDesc_label() {
            return desc_label;
        }

        public void setDesc_label(String desc_label) {
            this.desc_label = desc_label;
        }

        public String getJob_default() {
            return job_default;
        }

        public void setJob_default(String job_default) {
            this.job_default = job_default;
        }

        public String getInfo_label() {
            return info_label;
        }

        public void setInfo_label(String info_label) {
            this.info_label = info_label;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public void setBtn_txt(String btn_txt) {
            this.btn_txt = btn_txt;
        }
    }

    /**
     * Accost settings. Its accost_button_text is separate from CDEBean.accost_button_text, and its
     * nearlist is a String, unlike CDEBean's List of RankingListType. accost_origin_time is text
     * and needs parsing before any time arithmetic.
     */
    public static class FriendConfig implements Serializable {

        private String mode;
        private String accost_send_text;
        private String accost_button_text;
        private String nearlist;
        private String accost_origin_time;
        private String accost_button_icon;

        public String getAccost_button_icon() {
            return accost_button_icon;
        }

        public void setAccost_button_icon(String accost_button_icon) {
            this.accost_button_icon = accost_button_icon;
        }

        public String getAccost_origin_time() {
            return accost_origin_time;
        }

        public void setAccost_origin_time(String accost_origin_time) {
            this.accost_origin_time = accost_origin_time;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getAccost_send_text() {
            return accost_send_text;
        }

        public void setAccost_send_text(String accost_send_text) {
            this.accost_send_text = accost_send_text;
        }

        public String getAccost_button_text() {
            return this.accost_button_text;
        }

        public void setAccost_button_text(String accost_button_text) {
            this.accost_button_text = accost_button_text;
        }

        public String getNearlist() {
            return nearlist;
        }

        public void setNearlist(String nearlist) {
            this.nearlist = nearlist;
        }
    }

    /**
     * One entry of button_tabs with title, name and flag strings; nothing here checks that names
     * are unique across tabs.
     */
    public static class ButtonTab implements Serializable {

        private String title;
        private String name;
        private String flag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

    /**
     * show_items and require_items are separate lists, so an item can be required without
     * appearing in show_items, and nothing here checks that one is a subset of the other. text_max
     * is a String parsed like Config.blog_text_max, though the two are stored apart.
     */
    public static class BlogPublishConfig implements Serializable {

        private List<String> show_items;
        private String text_max;
        private String text_tips;
        private List<String> require_items;
        private String prev_publish_tips;

        public List<String> getShow_items() {
            return show_items;
        }

        public void setShow_items(List<String> show_items) {
            this.show_items = show_items;
        }

        public List<String> getRequire_items()
        {
            return require_items;
        }

        public void setRequire_items(List<String> require_items) {
            this.require_items = require_items;
        }

        public String getText_max() {
            return text_max;
        }

        public void setText_max(String text_max) {
            this.text_max = text_max;
        }

        public String getText_tips() {
            return text_tips;
        }

        public void setText_tips(String text_tips) {
            this.text_tips = text_tips;
        }

        public String getPrev_publish_tips() {
            return prev_publish_tips;
        }

        public void setPrev_publish_tips(String prev_publish_tips) {
            this.prev_publish_tips = prev_publish_tips;
        }
    }

    /**
     * Four strings. Its input_invite_button_text is a separate copy from
     * RegisterProcessText.input_invite_button_text, and right_style_app and rights_style are
     * distinct fields despite their similar names.
     */
    public static class NobilityConfig implements Serializable {

        private String right_style_app;
        private String skip_txt;
        private String rights_style;
        private String input_invite_button_text;

        public String getInput_invite_button_text() {
            return input_invite_button_text;
        }

        public void setInput_invite_button_text(String input_invite_button_text) {
            this.input_invite_button_text = input_invite_button_text;
        }

        public String getRight_style_app() {
            return right_style_app;
        }

        public void setRight_style_app(String right_style_app) {
            this.right_style_app = right_style_app;
        }

        public String getSkip_txt() {
            return skip_txt;
        }

        public void setSkip_txt(String skip_txt) {
            this.skip_txt = skip_txt;
        }

        public String getRights_style() {
            return rights_style;
        }

        public void setRights_style(String rights_style) {
            this.rights_style = rights_style;
        }
    }

    /**
     * enable and switch_duration are strings. switch_duration must be parsed before numeric use:
     * Integer.parseInt("30") gives 30, while a null or blank value throws NumberFormatException.
     */
    public static class MusicConfig implements Serializable {

        private String enable;
        private String switch_duration;

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getSwitch_duration() {
            return switch_duration;
        }

        public void setSwitch_duration(String switch_duration) {
            this.switch_duration = switch_duration;
        }
    }
}
