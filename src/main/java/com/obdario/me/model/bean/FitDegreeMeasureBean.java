/*
 * Serializable data holder for a measured result. It holds two FitUserBean profiles (userinfo and
 * myinfo), a separate UserFitDegreeBean in hehun_info, one MeasuerResultBean per side (user_result
 * and my_result), display and share strings, and several lists. Seven static classes are nested.
 * MeasuerResultBean owns a list of ShowListBean title/val/key rows, FitUserBean and
 * BestMatchUserinfoBean carry profile strings, BestMatchBean pairs a user with a
 * BestMatchResultBean, and ScoreBean holds a title, a value and text styling strings. The class
 * refers to itself through best_result_data. Every getter returns the stored reference and every
 * setter overwrites it without checks, so null stays null and lists are shared with callers.
 */
package com.obdario.me.model.bean;

import com.obdario.user.model.UserFitDegreeBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so each one's stream identity is
 * computed from its current members. Changing a field breaks reading instances that were
 * serialized before the change.
 */
public class FitDegreeMeasureBean implements Serializable {

    /**
     * FitDegreeIndexBean also has fields named guwen_svga and guwen_static_img, but the two beans
     * hold their own copies; nothing copies one into the other.
     */
    private String image_title_mid;
    private String guwen_svga;
    private String guwen_static_img;
    /**
     * Stored as text with no conversion to a number, so its unit and format are fixed only by
     * whoever produces and reads it.
     */
    private String bar_show_time;
    private String result_title;
    /**
     * result_fenzhi is text, not a number, so any numeric use needs the caller to parse it.
     * Integer.parseInt, for example, throws NumberFormatException on an empty or non-numeric
     * string such as "" or "8.5".
     */
    private String result_fenzhi;
    private String result_fenzhi_suffix_img;
    /**
     * Profiles here use the nested FitUserBean, whereas FitDegreeIndexBean uses UserInfo for its
     * userinfo and myinfo. The two types are unrelated in this code, so values cannot be assigned
     * across them without a field-by-field conversion.
     */
    private FitUserBean userinfo;
    /**
     * hehun_info is stored independently of userinfo and myinfo; setting a profile never updates
     * it.
     */
    private UserFitDegreeBean hehun_info;
    private FitUserBean myinfo;
    /**
     * user_result and my_result share the MeasuerResultBean type, but each carries its own
     * show_list, so the two sides can have different row counts.
     */
    private MeasuerResultBean user_result;
    private MeasuerResultBean my_result;
    private String share_img;
    private String share_url;
    /**
     * Holds the list reference exactly as given. Null and an empty list are both possible and are
     * distinct states for a reader.
     */
    private List<FitDegreeBestButton> best_button_list;
    /**
     * The bean never selects an entry from this list; choosing one, and coping with null or empty,
     * is up to the reader.
     */
    private List<String> rand_avatar_list;
    private String msg_type;
    private String msg_text;//格式 xx 的结果已出
    private String send_msg;//格式 xx 的结果已出
    private String right_title;
    private String right_title_tag;
    private List<MeasurementItemBean> calculate_title_list;
    private String best_result_toast;
    /**
     * ScoreBean rows, in the order received. Each row carries its own styling strings, so two rows
     * can be styled differently.
     */
    private List<ScoreBean> fen_list;
    /**
     * Self-reference: this bean can contain another, whose best_result_data can contain a third.
     * Java serialization writes the reachable chain and turns a cycle into a back-reference, but
     * code that walks the chain itself must stop at null and guard against a loop.
     */
    private FitDegreeMeasureBean best_result_data;
    private String create_message;//bottom引导定制文案
    private String message_body;//bottom引导定制文案
    /**
     * Each BestMatchBean pairs a user with a result. The list may be null, empty, or hold any
     * number of pairs.
     */
    private List<BestMatchBean> best_match;//用户匹配结果

    public String getImage_title_mid() {
        return image_title_mid;
    }

    public void setImage_title_mid(String image_title_mid) {
        this.image_title_mid = image_title_mid;
    }

    public String getGuwen_svga() {
        return guwen_svga;
    }

    public void setGuwen_svga(String guwen_svga) {
        this.guwen_svga = guwen_svga;
    }

    public String getBar_show_time() {
        return bar_show_time;
    }

    public void setBar_show_time(String bar_show_time) {
        this.bar_show_time = bar_show_time;
    }

    public String getResult_title() {
        return result_title;
    }

    public void setResult_title(String result_title) {
        this.result_title = result_title;
    }

    public String getResult_fenzhi() {
        return result_fenzhi;
    }

    public void setResult_fenzhi(String result_fenzhi) {
        this.result_fenzhi = result_fenzhi;
    }

    public String getResult_fenzhi_suffix_img() {
        return result_fenzhi_suffix_img;
    }

    public void setResult_fenzhi_suffix_img(String result_fenzhi_suffix_img) {
        this.result_fenzhi_suffix_img = result_fenzhi_suffix_img;
    }

    public FitUserBean getUserinfo() {return userinfo;}

    public void setUserinfo(FitUserBean userinfo) {
        this.userinfo = userinfo;
    }

    public UserFitDegreeBean getHehun_info() {
        return hehun_info;
    }

    public void setHehun_info(UserFitDegreeBean hehun_info) {
        this.hehun_info = hehun_info;
    }

    public FitUserBean getMyinfo() {
        return myinfo;
    }

    public void setMyinfo(FitUserBean myinfo) {this.myinfo = myinfo;}

    public MeasuerResultBean getUser_result() {
        return user_result;
    }

    public void setUser_result(MeasuerResultBean user_result) {this.user_result = user_result;}

    public MeasuerResultBean getMy_result() {
        return my_result;
    }

    public void setMy_result(MeasuerResultBean my_result) {this.my_result = my_result;}

    public List<BestMatchBean> getBest_match() {
        return best_match;
    }

    public void setBest_match(List<BestMatchBean> best_match) {
        this.best_match = best_match;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<FitDegreeBestButton> getBest_button_list() {
        return best_button_list;
    }

    public void setBest_button_list(List<FitDegreeBestButton> best_button_list) {
        this.best_button_list = best_button_list;
    }

    public List<String> getRand_avatar_list() {
        return rand_avatar_list;
    }

    public void setRand_avatar_list(List<String> rand_avatar_list) {
        this.rand_avatar_list = rand_avatar_list;
    }

    public List<MeasurementItemBean> getCalculate_title_list() {
        return calculate_title_list;
    }

    public void setCalculate_title_list(List<MeasurementItemBean> calculate_title_list) {
        this.calculate_title_list = calculate_title_list;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getSend_msg() {
        return send_msg;
    }

    public void setSend_msg(String send_msg) {
        this.send_msg = send_msg;
    }

    public String getRight_title() {
        return right_title;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }

    public String getRight_title_tag() {
        return right_title_tag;
    }

    public void setRight_title_tag(String right_title_tag) {
        this.right_title_tag = right_title_tag;
    }

    public String getBest_result_toast() {
        return best_result_toast;
    }

    public void setBest_result_toast(String best_result_toast) {
        this.best_result_toast = best_result_toast;
    }

    public List<ScoreBean> getFen_list() {
        return fen_list;
    }

    public void setFen_list(List<ScoreBean> fen_list) {
        this.fen_list = fen_list;
    }

    public FitDegreeMeasureBean getBest_result_data() {
        return best_result_data;
    }

    public void setBest_result_data(FitDegreeMeasureBean best_result_data) {
        this.best_result_data = best_result_data;
    }

    public String getGuwen_static_img() {
        return guwen_static_img;
    }

    public void setGuwen_static_img(String guwen_static_img) {
        this.guwen_static_img = guwen_static_img;
    }


    public String getCreate_message() {
        return create_message;
    }

    public void setCreate_message(String create_message) {
        this.create_message = create_message;
    }

    public String getMessage_body() {
        return message_body;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    /**
     * 测算结果列表
     */
    public static class MeasuerResultBean implements Serializable {
        /**
         * avatar, nickname and character are stored beside title and character_prefix. The bean
         * never joins character_prefix with character, so any combined label is built by the
         * reader.
         */
        private String title;
        private String character_prefix;
        /**
         * Rows of this one result. Each ShowListBean is independent, and their order is the order
         * in which they were set.
         */
        private List<ShowListBean> show_list;
        private String avatar;
        private String nickname;
        private String character;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCharacter_prefix() {
            return character_prefix;
        }

        public void setCharacter_prefix(String character_prefix) {
            this.character_prefix = character_prefix;
        }

        public List<ShowListBean> getShow_list() {
            return show_list;
        }

        public void setShow_list(List<ShowListBean> show_list) {
            this.show_list = show_list;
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

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }
    }


    /**
     * One display row made of title, val and key. Unlike HourListBean in FitDegreeIndexBean, it
     * does not implement IPickerViewData, so it cannot be handed to that picker directly.
     */
    public static class ShowListBean implements Serializable{

        private String title;
        private String val;
        private String key;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }


    /**
     * Profile record of sixteen String fields, with age and vip_level also held as text. No field
     * is derived from another, so birthday, age and constellation can disagree if they are set
     * separately.
     */
    public static class FitUserBean implements Serializable {

        private String nickname;
        private String gender;
        private String click_tag;
        /**
         * avatar_large and avatar are separate values; neither falls back to the other when it is
         * null.
         */
        private String avatar_large;
        private String avatar;
        private String age;
        private String constellation;
        private String userid;
        private String signtext;
        private String signsound;
        private String birthday;
        private String vip_level;
        private String client_id_now;
        private String platform;
        private String username;
        private String version;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getClick_tag() {
            return click_tag;
        }

        public void setClick_tag(String click_tag) {
            this.click_tag = click_tag;
        }

        public String getAvatar_large() {
            return avatar_large;
        }

        public void setAvatar_large(String avatar_large) {
            this.avatar_large = avatar_large;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSigntext() {
            return signtext;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }

        public String getSignsound() {
            return signsound;
        }

        public void setSignsound(String signsound) {
            this.signsound = signsound;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getClient_id_now() {
            return client_id_now;
        }

        public void setClient_id_now(String client_id_now) {
            this.client_id_now = client_id_now;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Pairs one matched user with that match's result. Either half may be null, because nothing
     * here requires both.
     */
    public static class BestMatchBean implements Serializable {

        private BestMatchUserinfoBean userinfo;
        private BestMatchResultBean result;

        public BestMatchUserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(BestMatchUserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public BestMatchResultBean getResult() {
            return result;
        }

        public void setResult(BestMatchResultBean result) {
            this.result = result;
        }
    }

    /**
     * A slimmer profile than FitUserBean: it has seven fields, all with names that also appear
     * there. The two classes share no supertype, so copying between them has to be done field by
     * field.
     */
    public static class BestMatchUserinfoBean implements Serializable {

        private String userid;
        private String avatar;
        private String nickname;
        private String gender;
        private String birthday;
        private String version;
        private String platform;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    /**
     * Result of one entry in best_match. All five members are Strings, and none is computed from
     * another.
     */
    public static class BestMatchResultBean implements Serializable {

        private String best_extend_id;
        /**
         * This fenzhi belongs to a single match and is independent of the outer result_fenzhi.
         */
        private String fenzhi;
        /**
         * price and price_text are stored apart; nothing formats one into the other or checks that
         * they agree.
         */
        private String price;
        private String price_text;
        /**
         * is_locked is a String, not a boolean, and this class attaches no meaning to any of its
         * values.
         */
        private String is_locked;

        public String getBest_extend_id() {
            return best_extend_id;
        }

        public void setBest_extend_id(String best_extend_id) {
            this.best_extend_id = best_extend_id;
        }

        public String getFenzhi() {
            return fenzhi;
        }

        public void setFenzhi(String fenzhi) {
            this.fenzhi = fenzhi;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getIs_locked() {
            return is_locked;
        }

        public void setIs_locked(String is_locked) {
            this.is_locked = is_locked;
        }
    }

    /**
     * value_text_size, value_text_color and value_text_bold are raw Strings. Turning them into a
     * size, a color or a bold flag is left to the code that renders the row, as is handling empty
     * or malformed text.
     */
    public static class ScoreBean implements Serializable{

        private String title;
        private String value;
        private String value_text_size;
        private String value_text_color;
        private String value_text_bold;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue_text_size() {
            return value_text_size;
        }

        public void setValue_text_size(String value_text_size) {
            this.value_text_size = value_text_size;
        }

        public String getValue_text_color() {
            return value_text_color;
        }

        public void setValue_text_color(String value_text_color) {
            this.value_text_color = value_text_color;
        }

        public String getValue_text_bold() {
            return value_text_bold;
        }

        public void setValue_text_bold(String value_text_bold) {
            this.value_text_bold = value_text_bold;
        }
    }
}
