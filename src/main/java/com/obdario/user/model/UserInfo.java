/*
 * Holds one user's profile as a serializable bean. Most of it is a long run of private fields,
 * mostly strings, each with a getter that returns the stored reference and a setter that stores
 * its argument unchanged. The fields userid, avatar and nickname, and the gender read through
 * getGender, belong to MsUserInfoBean, which this class extends. Grouped data sits in nested
 * static classes such as titles, certifications, marriage conditions and message tips, which
 * UserInfo fields point to directly or through lists. setGold writes to PrefsStore instead of a
 * field. toString builds a one-line summary of selected fields through AppUtils, and the
 * many-argument constructor copies a subset of fields while the rest keep their declared defaults.
 */
package com.obdario.user.model;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.chat.model.bean.LightInfo;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.MessageTipsUtil;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.ring.entity.RingInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, an instance is written together with every object its fields reference. The
 * nested classes declared below all implement Serializable. Whether the imported entity types
 * (LiveCar, FamilyInfo, RingInfoBean, UniversityBean and the others) can be written is decided in
 * their own classes. Fields with no initializer start as null, while the later block of fields
 * starts with explicit values. What a getter returns on a fresh object therefore depends on which
 * of the two groups its field is in.
 */
public class UserInfo extends MsUserInfoBean implements Serializable {
    /**
     * Gender codes kept as text: MAN is "1", UNKNOWN_SEX is "0" and WOMAN is "2". All three are
     * public static but not final, so an assignment to any of them anywhere in the program changes
     * the value every reader sees, including any comparison made against them. They are plain
     * strings, so comparisons need equals rather than ==.
     */
    public static String MAN = "1";
    private static final String TAG = "UserInfo";
    public static String UNKNOWN_SEX = "0";
    public static String WOMAN = "2";
    /**
     * Fixed at 1L, so Java serialization treats instances written before and after a compatible
     * change, such as an added field, as the same class instead of computing a new identifier from
     * the class shape. The two static getters near the end return the literal 1L rather than
     * reading this field, so changing the number here leaves them returning 1L.
     */
    private static final long serialVersionUID = 1L;
    private String accost_content;
    private String accost_hint_text;
    private List<ActivityBean> activity_list;
    private String agent_icon;
    private String album_switch;
    /**
     * Raw List, so its element type is unchecked: elements come back as Object and each reader has
     * to cast them. A list holding unexpected element types is stored without complaint, and the
     * mismatch only surfaces as a ClassCastException where the element is read. The ext_book,
     * ext_food, ext_movie, ext_music, ext_sport, ext_tags and ext_tour fields below are raw in the
     * same way.
     */
    private List baseinfo;
    private BasicInfo basic_info;
    private String basic_title;
    private String block_colleagues_text;
    private String blog_count;
    private BubbleGiftBean bubble_gift;
    private String call_disable;
    private LiveCar car;
    private String car_icon;
    private List<String> card_baseInfo;
    private String card_location;
    /**
     * Typed as a class nested inside AvatarListAsyncTask, so this model only compiles alongside
     * that task class. When a UserInfo is serialized with this field set, the nested bean is
     * written along with it.
     */
    private AvatarListAsyncTask.AvatarListBean card_photo;
    private List<CertificationInfo> certification_info;
    private String certification_introduce_tag;
    private CertificationPass certification_pass;
    private String change_gender_entrance;
    private String chat_baseinfo;
    private List<String> chat_certpic;
    private String constellation;
    private String crown;
    private String duration_verify;
    private EditInformation edit_information;
    private EducationVerify education_verify;
    private String ext_appointment;
    private List ext_book;
    private String ext_car;
    private String ext_charm_part;
    private String ext_cook;
    private String ext_drink;
    private List ext_food;
    private List<ClazzTagBean> ext_hobbys;
    private String ext_house;
    private String ext_income;
    private String ext_living;
    private String ext_marital;
    private List ext_movie;
    private List ext_music;
    private String ext_premarital_cohabitation;
    private String ext_shape;
    private String ext_smoke;
    private List ext_sport;
    private List ext_tags;
    private List ext_tour;
    private String ext_weight;
    private FamilyInfo family;
    private String flag;
    private String free_match_num;
    private String free_msg_num;
    private String free_msg_num_txt;
    private String friend_num;
    private FriendlyDetailBean friendly_detail;
    private String friendly_ext;
    private String friendly_icon_show_degrees;
    private Guide guide;
    private String handle_notice;
    private UserFitDegreeBean hehun_info;
    private String icon;
    /**
     * Outer list of inner lists of InformationBean entries. The getter hands back this same nested
     * structure, so a caller that adds, removes or edits entries at either level changes this
     * UserInfo. Either level may be null or empty, since nothing here fills or checks it.
     */
    private List<List<InformationBean>> information;
    private IntimacyConf intimacy_conf;
    /**
     * Public as well as having a getter and setter, so other code can replace or read the list
     * directly without going through setInvisible_list. Both routes reach the same field, and a
     * value assigned directly is what getInvisible_list returns next. watch_angle and
     * badge_invisible_status below are exposed in the same way.
     */
    public List<Privacy> invisible_list;
    private List<InviteFriendShareBean> invite_data;
    /**
     * Accessors for this pair are named isFromCache/setFromCache and isPlaying/setPlaying. Tools
     * that derive property names from accessors therefore see fromCache and playing, not the field
     * names. Both booleans start false on a new object.
     */
    private boolean isFromCache;
    private boolean isPlaying;
    private String is_edit_birthday;
    private String is_friend;
    private String is_logout_user;
    private String is_red_name;
    private String is_red_name_list;
    private String is_red_name_mytop;
    private String job_industry;
    private String last_online_time;
    private String last_online_time_setting;
    private String last_online_time_title;
    private LightInfo light_info;
    private String location;
    private String love_age;
    private String love_goal;
    private ActivityBean love_tree;
    private MarriageCondition marriage_conditions;
    private String match_maker_icon;
    private String medal_position;
    private MessageTips message_tips;
    private String nickname_color;
    private String nobility_icon;
    private MyNobilityInfo nobility_info;
    private String nobility_level;
    private String pass_user;
    private String real_city;
    private String real_province;
    /** 注册方式，登录结果给出 */
    private String register_mode;
    /**
     * remark and remark_nearby are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private String remark;
    private String remark_nearby;
    private String retract;
    private RingInfoBean ring_info;
    private SendMessagePopup send_message_popup;
    private String show_mobile;
    private String show_nobility_port;
    private CheckRule sign_sound_rule;
    private String signsound_verify;
    private String slogan_svga;
    private String summary;
    private String tab_type;
    private UniversityBean universityBean;
    private String user_slogan_imageurl;
    private String user_title;
    private String user_title_icon;
    private List<UserTitle> user_title_new;
    private String userinfo_switch;
    private String vehicle_icon;
    private String vehicle_text;
    private VerifyInfoBean verify_info;
    private String view_detail_switch;
    private String vip_icon;
    /**
     * Numeric, unlike the many string-valued switches in this class. It starts at 0 and stays 0
     * until setVoip_switch stores another value; any int is accepted.
     */
    private int voip_switch;
    public UserGuardInfo watch_angle;
    private List<LiveZhouxing> zhouxing;
    /**
     * From here on, fields carry initializers. Most start as "", so their getters return an empty
     * string rather than null on a fresh object. That holds until a setter or the many-argument
     * constructor stores something else, including null, which is stored as given.
     */
    private String username = "";
    private String mobile = "";
    private String show_true_words_icon = "";
    private String gift_subicon = "";
    private String voice_price_tips = "";
    private String video_price_tips = "";
    /**
     * Defaults such as "0" here, on msglist_redheart_show, friendly_icon_show and soundsignpraise,
     * are still strings. Any numeric use has to parse them, and a check for an empty value treats
     * "0" as present.
     */
    private String wings_level = "0";
    private String newslist_heart_icon = "";
    private String msglist_redheart_show = "0";
    private String msglist_friendly = "";
    private String msglist_hollow_show = "";
    private String light_icon = "";
    private String light_tag = "";
    private String video_redpoint = "";
    private String gift_expire = "";
    /**
     * tag_line_num starts at "2", and the three userpage style fields below start at "1". A reader
     * gets these values until a setter replaces them; they are not recomputed.
     */
    private String tag_line_num = "2";
    private String userpage_introduce_style = "1";
    private String userpage_introduce_material_style = "1";
    private String userpage_auth_style = "1";
    /**
     * The default is a single display text beginning with 20, held as one literal. setMingold
     * replaces the whole string, so there is no separate number inside this object to keep in step
     * with it.
     */
    private String mingold = "20\u91d1\u5e01\u8d77";
    private String isfollowed = "";
    private String avatar_large = "";
    private String birthday = "";
    private String age = "";
    private String signsound = "";
    private String signsoundtime = "";
    private String signtext = "";
    private String signsoundstatus = "";
    private String charm = "";
    private String friendly = "";
    private String followers = "";
    private String following = "";
    private String pictrues = "";
    private String distance = "";
    private String job = "";
    private String hometown_p = "";
    private String hometown_c = "";
    private String height = "";
    private String education = "";
    private String ext_university = "";
    private String hobby = "";
    private String gift_num = "";
    private String tuhao_value = "";
    private String invite_code = "";
    private String guildname = "";
    private String truenameverify = "";
    private String show_tree = "";
    /**
     * Explicitly null, unlike the "" defaults around it. The same holds for richinfo_url,
     * charminfo_url, xingguang_url, the two UserHonor fields and xingguang. toString appends the
     * honors and xingguang with StringBuilder.append, which writes the text null for each one
     * still unset.
     */
    private String real_position = null;
    private String richinfo_url = null;
    private String charminfo_url = null;
    private String xingguang_url = null;
    private UserHonor tuhao_honor = null;
    private UserHonor charm_honor = null;
    private XingguanEntity xingguang = null;
    private String isliveing = "";
    private String isliver = "";
    private String roomid = "";
    private String playurl = "";
    /**
     * Starts at "0" rather than "", matching the pattern of the other flag-like string defaults
     * above.
     */
    private String friendly_icon_show = "0";
    private String friendly_url = "";
    private String top_desc = "";
    /**
     * A plain int counter. Nothing in this class increments or resets it, so it changes only
     * through setApiRetryCount. It starts at 0.
     */
    private int apiRetryCount = 0;
    private String like_sum = "";
    private String show_redbag_icon = "";
    /**
     * Starts at 0 and is the last value toString prints, wrapped in quotes before the closing
     * brace.
     */
    private int from_type = 0;
    private String avatar_verify = "";
    private String soundsign_praised = "";
    private String soundsignpraise = "0";
    private String praise_sum = "";
    /**
     * Public like invisible_list, so it can be read or assigned without the accessor pair further
     * down.
     */
    public String badge_invisible_status = "";
    private String love_crystal_icon = "";
    private String love_looks_icon = "";

    /**
     * Leaves every field at its declared default. A new instance already has "" for most of the
     * initialized strings, "1" for the userpage style fields, "2" for tag_line_num, false for both
     * booleans, 0 for the ints and null for everything without an initializer. All later values
     * come through setters.
     */
    public UserInfo() {}

    /**
     * Getters in this class return the stored reference as it is. A null field yields null, and
     * lists and nested objects are the same instances held here, so a caller that edits them
     * changes this UserInfo as well.
     */
    public String getAccost_content() {
        return accost_content;
    }

    public String getAccost_hint_text() {
        return accost_hint_text;
    }

    public List<ActivityBean> getActivity_list() {
        return activity_list;
    }

    public String getAge() {
        return age;
    }

    public String getAgent_icon() {
        return agent_icon;
    }

    public String getAlbum_switch() {
        return album_switch;
    }

    /**
     * Returns 0 on a fresh object, and otherwise the last value passed to setApiRetryCount.
     */
    public int getApiRetryCount() {
        return apiRetryCount;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getBadge_invisible_status() {
        return badge_invisible_status;
    }

    /**
     * Returns the raw list, so element types are unchecked; readers must cast each element to the
     * type they expect.
     */
    public List getBaseinfo() {
        return baseinfo;
    }

    public BasicInfo getBasic_info() {
        return basic_info;
    }

    public String getBasic_title() {
        return basic_title;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBlock_colleagues_text() {
        return block_colleagues_text;
    }

    public String getBlog_count() {
        return blog_count;
    }

    public BubbleGiftBean getBubble_gift() {
        return bubble_gift;
    }

    public String getCall_disable() {
        return call_disable;
    }

    public LiveCar getCar() {
        return car;
    }

    public String getCar_icon() {
        return car_icon;
    }

    public List<String> getCard_baseInfo() {
        return card_baseInfo;
    }

    public String getCard_location() {
        return card_location;
    }

    /**
     * Returns the nested AvatarListAsyncTask bean as stored, or null when it was never set.
     */
    public AvatarListAsyncTask.AvatarListBean getCard_photo() {
        return card_photo;
    }

    public List<CertificationInfo> getCertification_info() {
        return certification_info;
    }

    public String getCertification_introduce_tag() {
        return certification_introduce_tag;
    }

    public CertificationPass getCertification_pass() {
        return certification_pass;
    }

    public String getChange_gender_entrance() {
        return change_gender_entrance;
    }

    public String getCharm() {
        return charm;
    }

    public UserHonor getCharm_honor() {
        return charm_honor;
    }

    public String getCharminfo_url() {
        return charminfo_url;
    }

    public String getChat_baseinfo() {
        return chat_baseinfo;
    }

    public List<String> getChat_certpic() {
        return chat_certpic;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCrown() {
        return crown;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration_verify() {
        return duration_verify;
    }

    public EditInformation getEdit_information() {
        return edit_information;
    }

    public String getEducation() {
        return education;
    }

    public EducationVerify getEducation_verify() {
        return education_verify;
    }

    public String getExt_appointment() {
        return ext_appointment;
    }

    public List getExt_book() {
        return ext_book;
    }

    public String getExt_car() {
        return ext_car;
    }

    public String getExt_charm_part() {
        return ext_charm_part;
    }

    public String getExt_cook() {
        return ext_cook;
    }

    public String getExt_drink() {
        return ext_drink;
    }

    public List getExt_food() {
        return ext_food;
    }

    public List<ClazzTagBean> getExt_hobbys() {
        return ext_hobbys;
    }

    public String getExt_house() {
        return ext_house;
    }

    public String getExt_income() {
        return ext_income;
    }

    public String getExt_living() {
        return ext_living;
    }

    public String getExt_marital() {
        return ext_marital;
    }

    public List getExt_movie() {
        return ext_movie;
    }

    public List getExt_music() {
        return ext_music;
    }

    public String getExt_premarital_cohabitation() {
        return ext_premarital_cohabitation;
    }

    public String getExt_shape() {
        return ext_shape;
    }

    public String getExt_smoke() {
        return ext_smoke;
    }

    public List getExt_sport() {
        return ext_sport;
    }

    public List getExt_tags() {
        return ext_tags;
    }

    public List getExt_tour() {
        return ext_tour;
    }

    public String getExt_university() {
        return ext_university;
    }

    public String getExt_weight() {
        return ext_weight;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public String getFlag() {
        return flag;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowing() {
        return following;
    }

    public String getFree_match_num() {
        return free_match_num;
    }

    public String getFree_msg_num() {
        return free_msg_num;
    }

    public String getFree_msg_num_txt() {
        return free_msg_num_txt;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public String getFriendly() {
        return friendly;
    }

    public FriendlyDetailBean getFriendly_detail() {
        return friendly_detail;
    }

    public String getFriendly_ext() {
        return friendly_ext;
    }

    /**
     * Returns "0" until setFriendly_icon_show stores another value.
     */
    public String getFriendly_icon_show() {
        return friendly_icon_show;
    }

    public String getFriendly_icon_show_degrees() {
        return friendly_icon_show_degrees;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    public int getFrom_type() {
        return from_type;
    }

    public String getGift_expire() {
        return gift_expire;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_subicon() {
        return gift_subicon;
    }

    public Guide getGuide() {
        return guide;
    }

    public String getGuildname() {
        return guildname;
    }

    public String getHandle_notice() {
        return handle_notice;
    }

    public UserFitDegreeBean getHehun_info() {
        return hehun_info;
    }

    public String getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    public String getHometown_c() {
        return hometown_c;
    }

    public String getHometown_p() {
        return hometown_p;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the nested list structure itself, not a copy. Iterating it while other code edits it
     * through this same reference can fail with a ConcurrentModificationException for the standard
     * list types.
     */
    public List<List<InformationBean>> getInformation() {
        return information;
    }

    public IntimacyConf getIntimacy_conf() {
        return intimacy_conf;
    }

    /**
     * Returns the same list a caller gets by reading the public invisible_list field directly.
     */
    public List<Privacy> getInvisible_list() {
        return invisible_list;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public List<InviteFriendShareBean> getInvite_data() {
        return invite_data;
    }

    public String getIs_edit_birthday() {
        return is_edit_birthday;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getIs_logout_user() {
        return is_logout_user;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public String getIs_red_name_mytop() {
        return is_red_name_mytop;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public String getIsliveing() {
        return isliveing;
    }

    public String getIsliver() {
        return isliver;
    }

    public String getJob() {
        return job;
    }

    public String getJob_industry() {
        return job_industry;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public String getLast_online_time_setting() {
        return last_online_time_setting;
    }

    public String getLast_online_time_title() {
        return last_online_time_title;
    }

    public String getLight_icon() {
        return light_icon;
    }

    public LightInfo getLight_info() {
        return light_info;
    }

    public String getLight_tag() {
        return light_tag;
    }

    public String getLike_sum() {
        return like_sum;
    }

    public String getLocation() {
        return location;
    }

    public String getLove_age() {
        return love_age;
    }

    public String getLove_crystal_icon() {
        return love_crystal_icon;
    }

    public String getLove_goal() {
        return love_goal;
    }

    public String getLove_looks_icon() {
        return love_looks_icon;
    }

    public ActivityBean getLove_tree() {
        return love_tree;
    }

    public MarriageCondition getMarriage_conditions() {
        return marriage_conditions;
    }

    public String getMatch_maker_icon() {
        return match_maker_icon;
    }

    public String getMedal_position() {
        return medal_position;
    }

    public MessageTips getMessage_tips() {
        return message_tips;
    }

    /**
     * Returns the default text beginning with 20 until setMingold has run.
     */
    public String getMingold() {
        return mingold;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }

    public String getMsglist_hollow_show() {
        return msglist_hollow_show;
    }

    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public String getNewslist_heart_icon() {
        return newslist_heart_icon;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public MyNobilityInfo getNobility_info() {
        return nobility_info;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getPass_user() {
        return pass_user;
    }

    public String getPictrues() {
        return pictrues;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getPraise_sum() {
        return praise_sum;
    }

    public String getReal_city() {
        return real_city;
    }

    /**
     * Returns null, not "", on a fresh object, because this field is explicitly initialized to
     * null.
     */
    public String getReal_position() {
        return real_position;
    }

    public String getReal_province() {
        return real_province;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_nearby() {
        return remark_nearby;
    }

    public String getRetract() {
        return retract;
    }

    public String getRichinfo_url() {
        return richinfo_url;
    }

    public RingInfoBean getRing_info() {
        return ring_info;
    }

    public String getRoomid() {
        return roomid;
    }

    public SendMessagePopup getSend_message_popup() {
        return send_message_popup;
    }

    public String getShow_mobile() {
        return show_mobile;
    }

    public String getShow_nobility_port() {
        return show_nobility_port;
    }

    public String getShow_redbag_icon() {
        return show_redbag_icon;
    }

    public String getShow_tree() {
        return show_tree;
    }

    public String getShow_true_words_icon() {
        return show_true_words_icon;
    }

    public CheckRule getSign_sound_rule() {
        return sign_sound_rule;
    }

    public String getSignsound() {
        return signsound;
    }

    public String getSignsound_verify() {
        return signsound_verify;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public String getSigntext() {
        return signtext;
    }

    public String getSlogan_svga() {
        return slogan_svga;
    }

    public String getSoundsign_praised() {
        return soundsign_praised;
    }

    public String getSoundsignpraise() {
        return soundsignpraise;
    }

    public String getSummary() {
        return summary;
    }

    public String getTab_type() {
        return tab_type;
    }

    public String getTag_line_num() {
        return tag_line_num;
    }

    public String getTop_desc() {
        return top_desc;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public UserHonor getTuhao_honor() {
        return tuhao_honor;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public UniversityBean getUniversityBean() {
        return universityBean;
    }

    public String getUser_slogan_imageurl() {
        return user_slogan_imageurl;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUser_title_icon() {
        return user_title_icon;
    }

    public List<UserTitle> getUser_title_new() {
        return user_title_new;
    }

    public String getUserinfo_switch() {
        return userinfo_switch;
    }

    /**
     * Returns "" on an object built with the no-arg constructor, and whatever was passed, null
     * included, when built with the many-argument constructor.
     */
    public String getUsername() {
        return username;
    }

    public String getUserpage_auth_style() {
        return userpage_auth_style;
    }

    public String getUserpage_introduce_material_style() {
        return userpage_introduce_material_style;
    }

    public String getUserpage_introduce_style() {
        return userpage_introduce_style;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public String getVehicle_text() {
        return vehicle_text;
    }

    public VerifyInfoBean getVerify_info() {
        return verify_info;
    }

    public String getVideo_price_tips() {
        return video_price_tips;
    }

    public String getVideo_redpoint() {
        return video_redpoint;
    }

    public String getView_detail_switch() {
        return view_detail_switch;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public String getVoice_price_tips() {
        return voice_price_tips;
    }

    /**
     * Returns 0 until setVoip_switch is called.
     */
    public int getVoip_switch() {
        return voip_switch;
    }

    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public String getWings_level() {
        return wings_level;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    /**
     * Returns false on a fresh object, and otherwise the last value passed to setFromCache.
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Setters here store the argument as given, with no checks or trimming. Passing null replaces
     * a "" default with null. A list or nested object passed in is kept by reference, so later
     * changes the caller makes to it show through this object.
     */
    public void setAccost_content(String accost_content) {
        this.accost_content = accost_content;
    }

    public void setAccost_hint_text(String accost_hint_text) {
        this.accost_hint_text = accost_hint_text;
    }

    public void setActivity_list(List<ActivityBean> activity_list) {
        this.activity_list = activity_list;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgent_icon(String agent_icon) {
        this.agent_icon = agent_icon;
    }

    public void setAlbum_switch(String album_switch) {
        this.album_switch = album_switch;
    }

    /**
     * Accepts any int, including negative values; the counter is never adjusted by this class.
     */
    public void setApiRetryCount(int apiRetryCount) {
        this.apiRetryCount = apiRetryCount;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    /**
     * Accepts a raw List, so lists of any element type are stored; a mismatch only shows where
     * elements are cast on reading.
     */
    public void setBaseinfo(List baseinfo) {
        this.baseinfo = baseinfo;
    }

    public void setBasic_info(BasicInfo basic_info) {
        this.basic_info = basic_info;
    }

    public void setBasic_title(String basic_title) {
        this.basic_title = basic_title;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlock_colleagues_text(String block_colleagues_text) {
        this.block_colleagues_text = block_colleagues_text;
    }

    public void setBlog_count(String blog_count) {
        this.blog_count = blog_count;
    }

    public void setBubble_gift(BubbleGiftBean bubble_gift) {
        this.bubble_gift = bubble_gift;
    }

    public void setCall_disable(String call_disable) {
        this.call_disable = call_disable;
    }

    public void setCar(LiveCar car) {
        this.car = car;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public void setCard_baseInfo(List<String> card_baseInfo) {
        this.card_baseInfo = card_baseInfo;
    }

    public void setCard_location(String card_location) {
        this.card_location = card_location;
    }

    public void setCard_photo(AvatarListAsyncTask.AvatarListBean card_photo) {
        this.card_photo = card_photo;
    }

    public void setCertification_info(List<CertificationInfo> certification_info) {
        this.certification_info = certification_info;
    }

    public void setCertification_introduce_tag(String certification_introduce_tag) {
        this.certification_introduce_tag = certification_introduce_tag;
    }

    public void setCertification_pass(CertificationPass certification_pass) {
        this.certification_pass = certification_pass;
    }

    public void setChange_gender_entrance(String change_gender_entrance) {
        this.change_gender_entrance = change_gender_entrance;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setCharm_honor(UserHonor charm_honor) {
        this.charm_honor = charm_honor;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    public void setChat_baseinfo(String chat_baseinfo) {
        this.chat_baseinfo = chat_baseinfo;
    }

    public void setChat_certpic(List<String> chat_certpic) {
        this.chat_certpic = chat_certpic;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    public void setEdit_information(EditInformation edit_information) {
        this.edit_information = edit_information;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducation_verify(EducationVerify education_verify) {
        this.education_verify = education_verify;
    }

    public void setExt_appointment(String ext_appointment) {
        this.ext_appointment = ext_appointment;
    }

    public void setExt_book(List ext_book) {
        this.ext_book = ext_book;
    }

    public void setExt_car(String ext_car) {
        this.ext_car = ext_car;
    }

    public void setExt_charm_part(String ext_charm_part) {
        this.ext_charm_part = ext_charm_part;
    }

    public void setExt_cook(String ext_cook) {
        this.ext_cook = ext_cook;
    }

    public void setExt_drink(String ext_drink) {
        this.ext_drink = ext_drink;
    }

    public void setExt_food(List ext_food) {
        this.ext_food = ext_food;
    }

    public void setExt_hobbys(List<ClazzTagBean> ext_hobbys) {
        this.ext_hobbys = ext_hobbys;
    }

    public void setExt_house(String ext_house) {
        this.ext_house = ext_house;
    }

    public void setExt_income(String ext_income) {
        this.ext_income = ext_income;
    }

    public void setExt_living(String ext_living) {
        this.ext_living = ext_living;
    }

    public void setExt_marital(String ext_marital) {
        this.ext_marital = ext_marital;
    }

    public void setExt_movie(List ext_movie) {
        this.ext_movie = ext_movie;
    }

    public void setExt_music(List ext_music) {
        this.ext_music = ext_music;
    }

    public void setExt_premarital_cohabitation(String ext_premarital_cohabitation) {
        this.ext_premarital_cohabitation = ext_premarital_cohabitation;
    }

    public void setExt_shape(String ext_shape) {
        this.ext_shape = ext_shape;
    }

    public void setExt_smoke(String ext_smoke) {
        this.ext_smoke = ext_smoke;
    }

    public void setExt_sport(List ext_sport) {
        this.ext_sport = ext_sport;
    }

    public void setExt_tags(List ext_tags) {
        this.ext_tags = ext_tags;
    }

    public void setExt_tour(List ext_tour) {
        this.ext_tour = ext_tour;
    }

    public void setExt_university(String ext_university) {
        this.ext_university = ext_university;
    }

    public void setExt_weight(String ext_weight) {
        this.ext_weight = ext_weight;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setFree_match_num(String free_match_num) {
        this.free_match_num = free_match_num;
    }

    public void setFree_msg_num(String free_msg_num) {
        this.free_msg_num = free_msg_num;
    }

    public void setFree_msg_num_txt(String free_msg_num_txt) {
        this.free_msg_num_txt = free_msg_num_txt;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setFriendly_detail(FriendlyDetailBean friendly_detail) {
        this.friendly_detail = friendly_detail;
    }

    public void setFriendly_ext(String friendly_ext) {
        this.friendly_ext = friendly_ext;
    }

    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }

    public void setFriendly_icon_show_degrees(String friendly_icon_show_degrees) {
        this.friendly_icon_show_degrees = friendly_icon_show_degrees;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    /**
     * Setter for isFromCache, named setFromCache to pair with the isFromCache getter.
     */
    public void setFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public void setGift_expire(String gift_expire) {
        this.gift_expire = gift_expire;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_subicon(String gift_subicon) {
        this.gift_subicon = gift_subicon;
    }

    // The gold balance is kept in preferences, not on this object.
    public void setGold(String value) {
        // No getter here reads the stored balance back. Code that needs it must read
        // PrefsStore under the same "goldcoin" key.
        PrefsStore.saveString("goldcoin", value);
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public void setHandle_notice(String handle_notice) {
        this.handle_notice = handle_notice;
    }

    public void setHehun_info(UserFitDegreeBean hehun_info) {
        this.hehun_info = hehun_info;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setHometown_c(String hometown_c) {
        this.hometown_c = hometown_c;
    }

    public void setHometown_p(String hometown_p) {
        this.hometown_p = hometown_p;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stores the caller's nested list itself, so the caller and this object share it from here on.
     */
    public void setInformation(List<List<InformationBean>> information) {
        this.information = information;
    }

    public void setIntimacy_conf(IntimacyConf intimacy_conf) {
        this.intimacy_conf = intimacy_conf;
    }

    /**
     * Has the same effect as assigning the public invisible_list field directly.
     */
    public void setInvisible_list(List<Privacy> invisible_list) {
        this.invisible_list = invisible_list;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_data(List<InviteFriendShareBean> invite_data) {
        this.invite_data = invite_data;
    }

    public void setIs_edit_birthday(String is_edit_birthday) {
        this.is_edit_birthday = is_edit_birthday;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_logout_user(String is_logout_user) {
        this.is_logout_user = is_logout_user;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public void setIs_red_name_mytop(String is_red_name_mytop) {
        this.is_red_name_mytop = is_red_name_mytop;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_industry(String job_industry) {
        this.job_industry = job_industry;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public void setLast_online_time_setting(String last_online_time_setting) {
        this.last_online_time_setting = last_online_time_setting;
    }

    public void setLast_online_time_title(String last_online_time_title) {
        this.last_online_time_title = last_online_time_title;
    }

    public void setLight_icon(String light_icon) {
        this.light_icon = light_icon;
    }

    public void setLight_info(LightInfo light_info) {
        this.light_info = light_info;
    }

    public void setLight_tag(String light_tag) {
        this.light_tag = light_tag;
    }

    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLove_age(String love_age) {
        this.love_age = love_age;
    }

    public void setLove_crystal_icon(String love_crystal_icon) {
        this.love_crystal_icon = love_crystal_icon;
    }

    public void setLove_goal(String love_goal) {
        this.love_goal = love_goal;
    }

    public void setLove_looks_icon(String love_looks_icon) {
        this.love_looks_icon = love_looks_icon;
    }

    public void setLove_tree(ActivityBean love_tree) {
        this.love_tree = love_tree;
    }

    public void setMarriage_conditions(MarriageCondition marriage_conditions) {
        this.marriage_conditions = marriage_conditions;
    }

    public void setMatch_maker_icon(String match_maker_icon) {
        this.match_maker_icon = match_maker_icon;
    }

    public void setMedal_position(String medal_position) {
        this.medal_position = medal_position;
    }

    public void setMessage_tips(MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    /**
     * Replaces the default display text whole; passing null makes getMingold return null.
     */
    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public void setNewslist_heart_icon(String newslist_heart_icon) {
        this.newslist_heart_icon = newslist_heart_icon;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public void setNobility_info(MyNobilityInfo nobility_info) {
        this.nobility_info = nobility_info;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setPass_user(String pass_user) {
        this.pass_user = pass_user;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    /**
     * Setter for isPlaying, named setPlaying to pair with the isPlaying getter.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPraise_sum(String praise_sum) {
        this.praise_sum = praise_sum;
    }

    public void setReal_city(String real_city) {
        this.real_city = real_city;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public void setRegister_mode(String register_mode) {
        this.register_mode = register_mode;
    }

    public void setReal_province(String real_province) {
        this.real_province = real_province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    public void setRetract(String retract) {
        this.retract = retract;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    public void setRing_info(RingInfoBean ring_info) {
        this.ring_info = ring_info;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSend_message_popup(SendMessagePopup send_message_popup) {
        this.send_message_popup = send_message_popup;
    }

    public void setShow_mobile(String show_mobile) {
        this.show_mobile = show_mobile;
    }

    public void setShow_nobility_port(String show_nobility_port) {
        this.show_nobility_port = show_nobility_port;
    }

    public void setShow_redbag_icon(String show_redbag_icon) {
        this.show_redbag_icon = show_redbag_icon;
    }

    public void setShow_tree(String show_tree) {
        this.show_tree = show_tree;
    }

    public void setShow_true_words_icon(String show_true_words_icon) {
        this.show_true_words_icon = show_true_words_icon;
    }

    public void setSign_sound_rule(CheckRule sign_sound_rule) {
        this.sign_sound_rule = sign_sound_rule;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public void setSlogan_svga(String slogan_svga) {
        this.slogan_svga = slogan_svga;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public void setTag_line_num(String tag_line_num) {
        this.tag_line_num = tag_line_num;
    }

    public void setTop_desc(String top_desc) {
        this.top_desc = top_desc;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public void setTuhao_honor(UserHonor tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public void setUniversityBean(UniversityBean universityBean) {
        this.universityBean = universityBean;
    }

    public void setUser_slogan_imageurl(String user_slogan_imageurl) {
        this.user_slogan_imageurl = user_slogan_imageurl;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public void setUser_title_icon(String user_title_icon) {
        this.user_title_icon = user_title_icon;
    }

    public void setUser_title_new(List<UserTitle> user_title_new) {
        this.user_title_new = user_title_new;
    }

    public void setUserinfo_switch(String userinfo_switch) {
        this.userinfo_switch = userinfo_switch;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpage_auth_style(String userpage_auth_style) {
        this.userpage_auth_style = userpage_auth_style;
    }

    public void setUserpage_introduce_material_style(String userpage_introduce_material_style) {
        this.userpage_introduce_material_style = userpage_introduce_material_style;
    }

    public void setUserpage_introduce_style(String userpage_introduce_style) {
        this.userpage_introduce_style = userpage_introduce_style;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public void setVerify_info(VerifyInfoBean verify_info) {
        this.verify_info = verify_info;
    }

    public void setVideo_price_tips(String video_price_tips) {
        this.video_price_tips = video_price_tips;
    }

    public void setVideo_redpoint(String video_redpoint) {
        this.video_redpoint = video_redpoint;
    }

    public void setView_detail_switch(String view_detail_switch) {
        this.view_detail_switch = view_detail_switch;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public void setVoice_price_tips(String voice_price_tips) {
        this.voice_price_tips = voice_price_tips;
    }

    /**
     * Any int is stored unchanged, including values other than 0 and 1.
     */
    public void setVoip_switch(int voip_switch) {
        this.voip_switch = voip_switch;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }

    public void setWings_level(String wings_level) {
        this.wings_level = wings_level;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing = zhouxing;
    }

    /**
     * Builds a one-line summary of about fifty fields. It is not a full dump: many fields, such as
     * the ext_ group and the nested info beans, are left out.
     */
    @Override
    public String toString() {
        // Starts the text with the class name and the opening label for userid. From here, each
        // AppUtils.appendCharAndString call is passed one field value, the quote character that
        // closes it, and the label that opens the next field. Each label therefore has to end
        // exactly where the next value begins.
        StringBuilder builder = AppUtils.newStringBuilder("UserInfo{userid='");
        // userid here, and avatar and nickname a few lines down, are read straight from fields
        // that MsUserInfoBean declares, since this class does not declare them.
        AppUtils.appendCharAndString(builder, userid, '\'', ", username='");
        AppUtils.appendCharAndString(builder, username, '\'', ", mobile='");
        AppUtils.appendCharAndString(builder, mobile, '\'', ", isfollowed='");
        AppUtils.appendCharAndString(builder, isfollowed, '\'', ", avatar='");
        AppUtils.appendCharAndString(builder, avatar, '\'', ", avatar_large='");
        AppUtils.appendCharAndString(builder, avatar_large, '\'', ", nickname='");
        AppUtils.appendCharAndString(builder, nickname, '\'', ", birthday='");
        AppUtils.appendCharAndString(builder, birthday, '\'', ", age='");
        // age is appended with plain StringBuilder calls instead of the helper. Gender is then
        // taken from getGender, because this class has no gender field of its own. Its closing
        // quote and the ", signsound='" label are also appended by hand before the helper chain
        // resumes.
        builder.append(age);
        builder.append('\'');
        builder.append(", gender='");
        builder.append(getGender());
        builder.append('\'');
        builder.append(", signsound='");
        AppUtils.appendCharAndString(builder, signsound, '\'', ", signsound_verify='");
        AppUtils.appendCharAndString(builder, signsound_verify, '\'', ", duration_verify='");
        AppUtils.appendCharAndString(builder, duration_verify, '\'', ", signsoundtime='");
        AppUtils.appendCharAndString(builder, signsoundtime, '\'', ", signtext='");
        AppUtils.appendCharAndString(builder, signtext, '\'', ", signsoundstatus='");
        AppUtils.appendCharAndString(builder, signsoundstatus, '\'', ", charm='");
        AppUtils.appendCharAndString(builder, charm, '\'', ", friendly='");
        AppUtils.appendCharAndString(builder, friendly, '\'', ", followers='");
        AppUtils.appendCharAndString(builder, followers, '\'', ", following='");
        AppUtils.appendCharAndString(builder, following, '\'', ", pictrues='");
        AppUtils.appendCharAndString(builder, pictrues, '\'', ", distance='");
        AppUtils.appendCharAndString(builder, distance, '\'', ", job='");
        AppUtils.appendCharAndString(builder, job, '\'', ", height='");
        AppUtils.appendCharAndString(builder, height, '\'', ", location='");
        AppUtils.appendCharAndString(builder, location, '\'', ", education='");
        AppUtils.appendCharAndString(builder, education, '\'', ", hobby='");
        AppUtils.appendCharAndString(builder, hobby, '\'', ", gift_num='");
        AppUtils.appendCharAndString(builder, gift_num, '\'', ", tuhao_value='");
        AppUtils.appendCharAndString(builder, tuhao_value, '\'', ", invite_code='");
        AppUtils.appendCharAndString(builder, invite_code, '\'', ", guildname='");
        AppUtils.appendCharAndString(builder, guildname, '\'', ", truenameverify='");
        AppUtils.appendCharAndString(builder, truenameverify, '\'', ", richinfo_url='");
        AppUtils.appendCharAndString(builder, richinfo_url, '\'', ", charminfo_url='");
        AppUtils.appendCharAndString(builder, charminfo_url, '\'', ", real_position='");
        // The label passed with real_position ends in = without a quote, because the three values
        // after it are objects. StringBuilder.append writes each of them through its own toString,
        // or writes null.
        AppUtils.appendCharAndString(builder, real_position, '\'', ", tuhao_honor=");
        builder.append(tuhao_honor);
        builder.append(", charm_honor=");
        builder.append(charm_honor);
        builder.append(", xingguang=");
        builder.append(xingguang);
        builder.append(", call_disable='");
        // The label for zhouxing also has no quote. The list is appended as an object, so its
        // elements appear through the list's own toString, or the text null when unset.
        AppUtils.appendCharAndString(builder, call_disable, '\'', ", zhouxing=");
        builder.append(zhouxing);
        builder.append(", isliveing='");
        AppUtils.appendCharAndString(builder, isliveing, '\'', ", isliver='");
        AppUtils.appendCharAndString(builder, isliver, '\'', ", roomid='");
        AppUtils.appendCharAndString(builder, roomid, '\'', ", playurl='");
        // car, family and nobility_info are likewise appended as objects, so how they read depends
        // on their own toString methods.
        AppUtils.appendCharAndString(builder, playurl, '\'', ", car=");
        builder.append(car);
        builder.append(", family=");
        builder.append(family);
        builder.append(", nobility_info=");
        builder.append(nobility_info);
        builder.append(", avatar_verify='");
        AppUtils.appendCharAndString(builder, avatar_verify, '\'', ", soundsign_praised='");
        AppUtils.appendCharAndString(builder, soundsign_praised, '\'', ", soundsignpraise='");
        AppUtils.appendCharAndString(builder, soundsignpraise, '\'', ", from_type='");
        // The from_type label ends in =', so the int is closed in quotes before the brace. With
        // the default 0, the text ends in from_type='0'}.
        return builder.append(from_type).append('\'').append('}').toString();
    }

    // The parameters after nickname and after distance are accepted but not stored.
    public UserInfo(String userid, String username, String mobile, String isfollowed, String avatar,
            String avatar_large, String nickname, String unusedAfterNickname, String birthday, String age,
            String gender, String signsound, String signsoundtime, String signtext, String signsoundstatus,
            String charm, String friendly, String followers, String following, String pictrues, String distance,
            String unusedAfterDistance, String job, String hobby, String gift_num, String tuhao_value,
            String invite_code, UserHonor tuhao_honor, UserHonor charm_honor, String avatar_verify) {
        // userid, avatar and nickname are assigned directly because they are fields of
        // MsUserInfoBean that are visible here. Gender is routed through setGender instead. Every
        // argument is stored as given, so a null argument replaces a "" default. Fields outside
        // the parameter list, such as mingold or the userpage styles, keep their declared
        // defaults. There are 30 parameters and 28 of them are String, so arguments shifted by one
        // position still compile and silently land in the wrong fields.
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.isfollowed = isfollowed;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        // birthday is the ninth argument; the eighth is the one after nickname.
        this.birthday = birthday;
        this.age = age;
        // The base class decides how gender is kept; this constructor only passes the eleventh
        // argument on.
        setGender(gender);
        this.signsound = signsound;
        this.signsoundtime = signsoundtime;
        this.signtext = signtext;
        this.signsoundstatus = signsoundstatus;
        this.charm = charm;
        this.friendly = friendly;
        this.followers = followers;
        this.following = following;
        this.pictrues = pictrues;
        // distance is the twenty-first argument. job is taken from the twenty-third, so a caller's
        // twenty-second value does not reach any field.
        this.distance = distance;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.invite_code = invite_code;
        // The two UserHonor arguments are kept by reference, so the caller and this object share
        // the same honor instances.
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.avatar_verify = avatar_verify;
    }

    /**
     * Returns the literal 1L rather than reading serialVersionUID, so the two stay equal only
     * while nobody changes the field.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    /**
     * A second spelling of the same accessor, also returning the literal 1L. Both getters must be
     * kept in step with serialVersionUID by hand.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    /**
     * Two strings, education_status_img and education_tag, both null until set. This class
     * declares no serialVersionUID, so Java computes one from the class shape, and any change to
     * its fields makes instances serialized before the change unreadable. Every nested class below
     * except MarriageCondition and MarriageConditionData behaves the same way.
     */
    public static class EducationVerify implements Serializable {
        private String education_status_img;
        private String education_tag;

        public String getEducation_status_img() {
            return education_status_img;
        }

        public String getEducation_tag() {
            return education_tag;
        }

        public void setEducation_status_img(String education_status_img) {
            this.education_status_img = education_status_img;
        }

        public void setEducation_tag(String education_tag) {
            this.education_tag = education_tag;
        }
    }

    /**
     * Holds four EditProgress values, one per field. All four start null, so a reader has to
     * handle each one being absent independently of the others.
     */
    public static class Guide implements Serializable {
        private EditProgress basic_information;
        private EditProgress blog_information;
        private EditProgress certification_information;
        private EditProgress signsound_information;

        public EditProgress getBasic_information() {
            return basic_information;
        }

        public EditProgress getBlog_information() {
            return blog_information;
        }

        public EditProgress getCertification_information() {
            return certification_information;
        }

        public EditProgress getSignsound_information() {
            return signsound_information;
        }

        public void setBasic_information(EditProgress basic_information) {
            this.basic_information = basic_information;
        }

        public void setBlog_information(EditProgress blog_information) {
            this.blog_information = blog_information;
        }

        public void setCertification_information(EditProgress certification_information) {
            this.certification_information = certification_information;
        }

        public void setSignsound_information(EditProgress signsound_information) {
            this.signsound_information = signsound_information;
        }
    }

    /**
     * Six strings, all null until set. completeness is kept as text like the rest, so any numeric
     * use of it needs parsing.
     */
    public static class EditInformation implements Serializable {
        private String completeness;
        private String icon;
        private String left_text;
        private String right_text;
        private String tag;
        private String tips;

        public String getCompleteness() {
            return completeness;
        }

        public String getIcon() {
            return icon;
        }

        public String getLeft_text() {
            return left_text;
        }

        public String getRight_text() {
            return right_text;
        }

        public String getTag() {
            return tag;
        }

        public String getTips() {
            return tips;
        }

        public void setCompleteness(String completeness) {
            this.completeness = completeness;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLeft_text(String left_text) {
            this.left_text = left_text;
        }

        public void setRight_text(String right_text) {
            this.right_text = right_text;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Element type of the user_title_new list in UserInfo. Its seven fields are all strings,
     * including the is_show and status flags, so comparisons against them are string comparisons.
     */
    public static class UserTitle implements Serializable {
        private String hide_title;
        private String is_show;
        private String status;
        private String status_text;
        private String svga_icon_url;
        private String tag;
        private String title;

        public String getHide_title() {
            return hide_title;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getSvga_icon_url() {
            return svga_icon_url;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setHide_title(String hide_title) {
            this.hide_title = hide_title;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setSvga_icon_url(String svga_icon_url) {
            this.svga_icon_url = svga_icon_url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Two strings, button and tag, referenced from UserInfo's send_message_popup field; both start
     * null.
     */
    public static class SendMessagePopup implements Serializable {
        private String button;
        private String tag;

        public String getButton() {
            return button;
        }

        public String getTag() {
            return tag;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Declares its own serialVersionUID, unlike most nested classes here, so adding fields keeps
     * earlier serialized instances readable. Each of its five entries is a MarriageConditionData
     * name/value pair, and any entry may be null.
     */
    public static class MarriageCondition implements Serializable {
        private static final long serialVersionUID = 8521690050535352885L;
        private MarriageConditionData marriage_age;
        private MarriageConditionData marriage_education;
        private MarriageConditionData marriage_height;
        private MarriageConditionData marriage_income;
        private MarriageConditionData marriage_location;

        public MarriageConditionData getMarriage_age() {
            return marriage_age;
        }

        public MarriageConditionData getMarriage_education() {
            return marriage_education;
        }

        public MarriageConditionData getMarriage_height() {
            return marriage_height;
        }

        public MarriageConditionData getMarriage_income() {
            return marriage_income;
        }

        public MarriageConditionData getMarriage_location() {
            return marriage_location;
        }

        public void setMarriage_age(MarriageConditionData marriage_age) {
            this.marriage_age = marriage_age;
        }

        public void setMarriage_education(MarriageConditionData marriage_education) {
            this.marriage_education = marriage_education;
        }

        public void setMarriage_height(MarriageConditionData marriage_height) {
            this.marriage_height = marriage_height;
        }

        public void setMarriage_income(MarriageConditionData marriage_income) {
            this.marriage_income = marriage_income;
        }

        public void setMarriage_location(MarriageConditionData marriage_location) {
            this.marriage_location = marriage_location;
        }

        /**
         * A name and a value, both strings and both null until set. It has its own fixed
         * serialVersionUID, like its enclosing class.
         */
        public static class MarriageConditionData implements Serializable {
            private static final long serialVersionUID = 6499943247605368736L;
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Two string fields, is_intimacy and show; any flag meaning is carried as text and read by
     * comparing strings.
     */
    public static class IntimacyConf implements Serializable {
        private String is_intimacy;
        private String show;

        public String getIs_intimacy() {
            return is_intimacy;
        }

        public String getShow() {
            return show;
        }

        public void setIs_intimacy(String is_intimacy) {
            this.is_intimacy = is_intimacy;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * Entry type for the nested information lists in UserInfo. It carries display text, a key, a
     * numeric type and an untyped tag.
     */
    public static class InformationBean implements Serializable {
        /**
         * Unlike the gender codes at the top of UserInfo, these constants are final and cannot be
         * reassigned. KEY_AUTHENTICATED is "1".
         */
        public static final String KEY_AUTHENTICATED = "1";
        /**
         * Holds the same text as the name of UserInfo's marriage_conditions field.
         */
        public static final String MARRIAGE_CONDITIONS = "marriage_conditions";
        private String desc;
        private String key;
        private String name;
        /**
         * Untyped: getTag returns Object and readers must cast. When a UserInfo holding this entry
         * is serialized, whatever object sits here must itself be serializable, or Java
         * serialization fails with NotSerializableException.
         */
        private Object tag;
        /**
         * An int that starts at 0 when no setter has run.
         */
        private int type;
        private String userid;
        private String val;

        public String getDesc() {
            return desc;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public Object getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public String getVal() {
            return val;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * Element type of UserInfo's certification_info list. Thirteen of its fourteen fields are
     * strings, including status, popup_type and verify_type, so every state is compared as text.
     * The remaining field is a nested NoticeInfo.
     */
    public static class CertificationInfo implements Serializable {
        private String err_content;
        private String explain_text;
        private String invite_type;
        private String invite_type_classify;
        private String logo;
        private String name;
        /**
         * May be null even when the other fields are filled, since each field is set
         * independently.
         */
        private NoticeInfo notice_info;
        private String pic;
        private String popup_type;
        private String status;
        private String tag;
        private String title;
        private String toast_message;
        private String verify_type;

        public String getErr_content() {
            return err_content;
        }

        public String getExplain_text() {
            return explain_text;
        }

        public String getInvite_type() {
            return invite_type;
        }

        public String getInvite_type_classify() {
            return invite_type_classify;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public NoticeInfo getNotice_info() {
            return notice_info;
        }

        public String getPic() {
            return pic;
        }

        public String getPopup_type() {
            return popup_type;
        }

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getToast_message() {
            return toast_message;
        }

        public String getVerify_type() {
            return verify_type;
        }

        public void setErr_content(String err_content) {
            this.err_content = err_content;
        }

        public void setExplain_text(String explain_text) {
            this.explain_text = explain_text;
        }

        public void setInvite_type(String invite_type) {
            this.invite_type = invite_type;
        }

        public void setInvite_type_classify(String invite_type_classify) {
            this.invite_type_classify = invite_type_classify;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice_info(NoticeInfo notice_info) {
            this.notice_info = notice_info;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPopup_type(String popup_type) {
            this.popup_type = popup_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToast_message(String toast_message) {
            this.toast_message = toast_message;
        }

        public void setVerify_type(String verify_type) {
            this.verify_type = verify_type;
        }

        /**
         * Three strings, button_tag, button_text and message, nested inside CertificationInfo and
         * null until set.
         */
        public static class NoticeInfo implements Serializable {
            private String button_tag;
            private String button_text;
            private String message;

            public String getButton_tag() {
                return button_tag;
            }

            public String getButton_text() {
                return button_text;
            }

            public String getMessage() {
                return message;
            }

            public void setButton_tag(String button_tag) {
                this.button_tag = button_tag;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    /**
     * num is held as a string, so any counting or arithmetic on it needs parsing first.
     */
    public static class CertificationPass implements Serializable {
        private String num;
        private String tag;

        public String getNum() {
            return num;
        }

        public String getTag() {
            return tag;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * An icon and a text, both strings; used as the element type of BasicInfo's info_list.
     */
    public static class BasicInfoDetail implements Serializable {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * row_limit is a string, so a reader that needs a number must parse it, and null or
     * non-numeric text has to be handled there. info_list is kept by reference like the lists in
     * UserInfo.
     */
    public static class BasicInfo implements Serializable {
        private String id;
        private List<BasicInfoDetail> info_list;
        private String row_limit;

        public String getId() {
            return id;
        }

        public List<BasicInfoDetail> getInfo_list() {
            return info_list;
        }

        public String getRow_limit() {
            return row_limit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo_list(List<BasicInfoDetail> info_list) {
            this.info_list = info_list;
        }

        public void setRow_limit(String row_limit) {
            this.row_limit = row_limit;
        }
    }

    /**
     * Three strings, is_show, show_time and tag, referenced from UserInfo's friendly_detail field;
     * show_time is kept as text.
     */
    public static class FriendlyDetailBean implements Serializable {
        private String is_show;
        private String show_time;
        private String tag;

        public String getIs_show() {
            return is_show;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getTag() {
            return tag;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Unlike the other nested classes, every field here starts as "", so a fresh instance never
     * returns null from its plain getters until a setter stores null.
     */
    public static class MessageTips implements Serializable {
        private String image = "";
        private String content = "";
        private String tag = "";
        private String image_gray = "";
        private String status = "";
        private String content_accost = "";

        public String getContent() {
            return content;
        }

        public String getContent_accost() {
            return content_accost;
        }

        public String getImage() {
            return image;
        }

        public String getImage_gray() {
            return image_gray;
        }

        /**
         * Delegates to MessageTipsUtil, passing this object, so the result depends on that utility
         * and may differ from the raw image or image_gray fields. Use getImage or getImage_gray
         * when the stored value itself is needed.
         */
        public String getRealImage() {
            return MessageTipsUtil.getRealImage(this);
        }

        /**
         * Also delegates to MessageTipsUtil with this object; getTag returns the stored tag
         * unchanged.
         */
        public String getRealTag() {
            return MessageTipsUtil.getRealTag(this);
        }

        public String getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_accost(String content_accost) {
            this.content_accost = content_accost;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImage_gray(String image_gray) {
            this.image_gray = image_gray;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
