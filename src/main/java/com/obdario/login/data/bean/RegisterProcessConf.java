/*
 * Holds the settings for each screen of a multi-step sign-up flow, with one field per screen. Each
 * field is a BaseData or a subclass that adds that screen's labels, limits and option lists. Every
 * value is held as a String, including numbers and yes/no flags, so readers must parse or compare
 * text. The DEFAULT_*_JSON constants are per-screen fallback payloads whose keys are named like
 * the fields of the matching nested class. Nothing here fills, checks or parses the data, so every
 * field stays null until its setter runs.
 */
package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;

import java.io.Serializable;
import java.util.List;

public class RegisterProcessConf implements Serializable {

    /**
     * Fallback for the combined nickname and avatar screen, with keys matching NicknameAvatar's
     * prefixed title pairs plus show_pass_button from BaseData. The nickname limit is the string
     * "10", not a number. The Java source text \\/ becomes \/ in the string, which a JSON parser
     * reads as a plain slash.
     */
    public static final String DEFAULT_NICKNAME_AVATAR_JSON = "{\"nickname_title\":\"取个昵称吧\",\"nickname_subtitle\":\"个性\\/好听的昵称更容易让人记住哦～\",\"avatar_title\":\"上传真实头像\",\"avatar_subtitle\":\"清晰亮眼的头像更容易吸引关注哦～\",\"show_pass_button\":\"0\",\"nickname_max_count\":\"10\"}";
    /**
     * Single-screen nickname variant that uses BaseData's generic title and subtitle keys instead
     * of the nickname_ prefixed ones, matching the Nickname class, which adds only
     * nickname_max_count.
     */
    public static final String DEFAULT_NICKNAME_JSON = "{\"title\":\"取个昵称吧\",\"subtitle\":\"个性\\/好听的昵称更容易让人记住哦～\",\"show_pass_button\":\"0\",\"nickname_max_count\":\"10\"}";
    /**
     * Matches GenderAge: separate title and subtitle keys for the gender and age halves and an age
     * range from "18" to "60". The male_data and female_data objects map onto GenderData. Here
     * both carry only age_default "20", so their height_default and income_data stay unset.
     */
    public static final String DEFAULT_GENDER_AGE_JSON = "{\"gender_title\":\"选择你的性别\",\"age_title\":\"选择你的年龄\",\"gender_subtitle\":\"性别提交后不可更改\",\"age_subtitle\":\"为你推荐适合的TA\",\"mini_age\":\"18\",\"max_age\":\"60\",\"gender_default\":\"1\",\"male_data\":{\"age_default\":\"20\"},\"female_data\":{\"age_default\":\"20\"},\"bottom_tips\":\"性别提交后不可更改\",\"show_pass_button\":\"0\"}";
    /**
     * Matches GenderAgeHeight: one title pair for the whole screen, an age range of 18 to 60 and a
     * height range of 140 to 220. Each gender's GenderData gives both age and height defaults.
     * Male 24 and 165 and female 26 and 175 all lie inside those ranges, so clamping to the range
     * leaves the defaults unchanged.
     */
    public static final String DEFAULT_GENDER_AGE_HEIGHT_JSON = "{\"title\":\"基本信息\",\"subtitle\":\"让我们初步了解一下\",\"mini_age\":\"18\",\"max_age\":\"60\",\"gender_default\":\"1\",\"mini_height\":\"140\",\"max_height\":\"220\",\"male_data\":{\"age_default\":\"24\",\"height_default\":\"165\"},\"female_data\":{\"age_default\":\"26\",\"height_default\":\"175\"},\"bottom_tips\":\"性别提交后不可更改\",\"show_pass_button\":\"0\"}";
    /**
     * Avatar adds no fields, so only BaseData keys appear: title, subtitle and show_pass_button.
     */
    public static final String DEFAULT_AVATAR_JSON = "{\"title\":\"上传真实头像\",\"subtitle\":\"清晰亮眼的头像更容易吸引关注哦～\",\"show_pass_button\":\"0\"}";

    /**
     * The city, education and marital defaults set show_pass_button to "1", while every other
     * default constant in this class sets "0". LiveCityHometown has no fields of its own, so only
     * BaseData keys appear here.
     */
    public static final String DEFAULT_LIVE_CITY_HOMETOWN_JSON = "{\"title\":\"所在城市&家乡\",\"subtitle\":\"为你推荐附近适配的TA\",\"show_pass_button\":\"1\"}";
    /**
     * The education_data array maps onto EducationAndUniversityName.education_data as a
     * List<String>, which keeps the six entries in array order.
     */
    public static final String DEFAULT_EDUCATION_JSON = "{\"title\":\"教育背景\",\"subtitle\":\"为你推荐经历相近的TA\",\"show_pass_button\":\"1\",\"education_data\":[\"大专以下\",\"大专\",\"本科\",\"硕士\",\"博士\",\"博士后\"],\"university_name_max_count\":\"15\"}";
    /**
     * Income options sit per gender in GenderData.income_data. Both lists here hold the same seven
     * brackets, so picking by gender gives the same choices with these defaults. Of all the
     * default constants, only this one sets show_invite_button, to "1".
     */
    public static final String DEFAULT_INCOME_PROFESSION_JSON = "{\"title\":\"工作情况\",\"subtitle\":\"为你推荐同样优秀的TA\",\"show_pass_button\":\"0\",\"male_data\":{\"income_data\":[\"5万以下\",\"5-10万\",\"10-20万\",\"20-30万\",\"30-50万\",\"50-100万\",\"100万以上\"]},\"female_data\":{\"income_data\":[\"5万以下\",\"5-10万\",\"10-20万\",\"20-30万\",\"30-50万\",\"50-100万\",\"100万以上\"]},\"profession_max_count\":\"10\",\"show_invite_button\":\"1\"}";
    /**
     * Two independent option lists for MaritalStatusAndEmotionGoal, three marital states and five
     * goals, each kept in array order.
     */
    public static final String DEFAULT_MARITAL_STATUS_JSON = "{\"title\":\"婚恋状态\",\"subtitle\":\"为你推荐步调相符的TA\",\"show_pass_button\":\"1\",\"marital_status_data\":[\"未婚单身\",\"离异单身\",\"丧偶单身\"],\"emotion_goal_data\":[\"接受闪婚\",\"想一年内结婚\",\"想两年内结婚\",\"认真谈场恋爱，再谨慎决定婚事\",\"没有计划，喜欢顺其自然\"]}";

    /**
     * The four constants below carry only the skip flag "0", so title, subtitle and the invite
     * flags are absent from them.
     */
    public static final String DEFAULT_CHECK_DATA_SET_JSON = "{\"show_pass_button\":\"0\"}";
    public static final String DEFAULT_ID_CARD_SET_JSON = "{\"show_pass_button\":\"0\"}";
    public static final String DEFAULT_NAME_AVATAR_SET_JSON = "{\"show_pass_button\":\"0\"}";
    public static final String DEFAULT_FINISH_SET_JSON = "{\"show_pass_button\":\"0\"}";

    /**
     * Typed as RealNameSet, so the name and ID labels, placeholders and limits travel alongside
     * the common BaseData values.
     */
    private RealNameSet realname_set;         //实名认证页
    /**
     * check_data and finish_data are plain BaseData, so they carry only the titles and the invite
     * and skip flags.
     */
    private BaseData    check_data;
    private BaseData    finish_data;           //注册完成页
    private NicknameAvatar    nickname_avatar;       //昵称头像页
    private Nickname          nickname;              //昵称页
    private GenderAge         gender_age;            //性别年龄页
    private GenderAgeHeight   gender_age_height;     //性别年龄身高页
    private Avatar            avatar;                //头像页
    /**
     * NicknameSet is a separate type from NicknameAvatar. It adds labels, placeholders and dialog
     * buttons rather than prefixed title pairs, so one cannot be used where the other is expected.
     */
    private NicknameSet       nickname_set;          //昵称头像页
    private LiveCityHometown       livecity_hometown;          //所在城市，家乡页
    private EducationAndUniversityName       education_and_university_name;          //学校和专业页
    private IncomeProfession       income_profession;          //收入职业页
    private MaritalStatusAndEmotionGoal       marital_status_and_emotion_goal;          //婚恋状态和婚恋目标页


    /**
     * Each getter returns the stored reference, or null if it was never set. Changes made through
     * it are seen by every holder of this RegisterProcessConf.
     */
    public Avatar getAvatar() {
        return avatar;
    }

    public BaseData getCheck_data() {
        return check_data;
    }

    public EducationAndUniversityName getEducation_and_university_name() {
        return education_and_university_name;
    }

    public BaseData getFinish_data() {
        return finish_data;
    }

    public GenderAge getGender_age() {
        return gender_age;
    }

    public GenderAgeHeight getGender_age_height() {
        return gender_age_height;
    }

    public IncomeProfession getIncome_profession() {
        return income_profession;
    }

    public LiveCityHometown getLivecity_hometown() {
        return livecity_hometown;
    }

    public MaritalStatusAndEmotionGoal getMarital_status_and_emotion_goal() {
        return marital_status_and_emotion_goal;
    }

    public Nickname getNickname() {
        return nickname;
    }

    public NicknameAvatar getNickname_avatar() {
        return nickname_avatar;
    }

    public NicknameSet getNickname_set() {
        return nickname_set;
    }

    public RealNameSet getRealname_set() {
        return realname_set;
    }

    /**
     * Each setter stores the reference as given, with no copy and no null check. Passing null
     * clears that screen's settings.
     */
    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCheck_data(BaseData check_data) {
        this.check_data = check_data;
    }

    public void setEducation_and_university_name(
            EducationAndUniversityName education_and_university_name) {
        this.education_and_university_name = education_and_university_name;
    }

    public void setFinish_data(BaseData finish_data) {
        this.finish_data = finish_data;
    }

    public void setGender_age(GenderAge gender_age) {
        this.gender_age = gender_age;
    }

    public void setGender_age_height(GenderAgeHeight gender_age_height) {
        this.gender_age_height = gender_age_height;
    }

    public void setIncome_profession(IncomeProfession income_profession) {
        this.income_profession = income_profession;
    }

    public void setLivecity_hometown(LiveCityHometown livecity_hometown) {
        this.livecity_hometown = livecity_hometown;
    }

    public void setMarital_status_and_emotion_goal(
            MaritalStatusAndEmotionGoal marital_status_and_emotion_goal) {
        this.marital_status_and_emotion_goal = marital_status_and_emotion_goal;
    }

    public void setNickname(Nickname nickname) {
        this.nickname = nickname;
    }

    public void setNickname_avatar(NicknameAvatar nickname_avatar) {
        this.nickname_avatar = nickname_avatar;
    }

    public void setNickname_set(NicknameSet nickname_set) {
        this.nickname_set = nickname_set;
    }

    public void setRealname_set(RealNameSet realname_set) {
        this.realname_set = realname_set;
    }

    /**
     * Common settings inherited by every screen type except GenderData. The flags are strings, and
     * the default constants write them as "0" or "1", so a reader compares text rather than
     * testing a boolean.
     */
    public static class BaseData implements Serializable{
        private String title;                  //标题
        private String subtitle;               //副标题
        /**
         * The three invite-code flags are independent strings. Nothing here ties force_invite_code
         * to show_invite_button, so any combination can be stored.
         */
        private String show_invite_button;    //是否显示邀请码按钮
        private String pop_invite_window;      //是否弹出邀请码窗口
        private String force_invite_code;      //是否必须填写邀请码
        /**
         * show_pass_button is the one key that every default constant sets.
         */
        private String show_pass_button;       //是否显示跳过按钮

        public String getForce_invite_code() {
            return force_invite_code;
        }

        public String getPop_invite_window() {
            return pop_invite_window;
        }

        public String getShow_invite_button() {
            return show_invite_button;
        }

        public String getShow_pass_button() {
            return show_pass_button;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setForce_invite_code(String force_invite_code) {
            this.force_invite_code = force_invite_code;
        }

        public void setPop_invite_window(String pop_invite_window) {
            this.pop_invite_window = pop_invite_window;
        }

        public void setShow_invite_button(String show_invite_button) {
            this.show_invite_button = show_invite_button;
        }

        public void setShow_pass_button(String show_pass_button) {
            this.show_pass_button = show_pass_button;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Both getters return the stored lists themselves, so editing a returned list edits this
     * object's configuration.
     */
    public static class MaritalStatusAndEmotionGoal extends BaseData implements Serializable{
        private List<String> marital_status_data;       //婚恋状态列表
        private List<String> emotion_goal_data;         //婚恋目标列表

        public List<String> getEmotion_goal_data() {
            return emotion_goal_data;
        }

        public List<String> getMarital_status_data() {
            return marital_status_data;
        }

        public void setEmotion_goal_data(List<String> emotion_goal_data) {
            this.emotion_goal_data = emotion_goal_data;
        }

        public void setMarital_status_data(List<String> marital_status_data) {
            this.marital_status_data = marital_status_data;
        }
    }

    /**
     * Income choices differ by gender only through male_data and female_data. The default JSON
     * fills only income_data in each, so age_default and height_default stay null for this screen.
     */
    public static class IncomeProfession extends BaseData implements Serializable{
        private GenderData male_data;            //男性数据
        private GenderData female_data;          //女性数据

        public GenderData getFemale_data() {
            return female_data;
        }

        public GenderData getMale_data() {
            return male_data;
        }

        public void setFemale_data(GenderData female_data) {
            this.female_data = female_data;
        }

        public void setMale_data(GenderData male_data) {
            this.male_data = male_data;
        }
    }

    /**
     * Adds only the education option list to BaseData.
     */
    public static class EducationAndUniversityName extends BaseData implements Serializable{
        private List<String> education_data;        //教育经历数据

        public List<String> getEducation_data() {
            return education_data;
        }

        public void setEducation_data(List<String> education_data) {
            this.education_data = education_data;
        }
    }

    /**
     * Adds nothing, so a city and hometown screen is set only through BaseData's title, subtitle
     * and flags.
     */
    public static class LiveCityHometown extends BaseData implements Serializable{
    }

    /**
     * Extends BaseData with gender, age and height settings under one shared title pair. It is not
     * a subclass of GenderAge, so code written for one type does not accept the other.
     */
    public static class GenderAgeHeight extends BaseData implements Serializable{
        /**
         * Held as text. The default constants set "1".
         */
        private String gender_default;    //性别默认值
        private GenderData male_data;
        private GenderData female_data;
        private String bottom_tips;           //底部提示语
        /**
         * The range bounds are strings, so they must be parsed before comparing. Compared as text,
         * "100" sorts before "18", so a text comparison would misorder ages.
         */
        private String mini_age;              //最小年龄
        private String max_age;               //最大年龄
        /**
         * The height bounds share the unit of GenderData.height_default, whose comment gives
         * centimetres. The default range is 140 to 220.
         */
        private String mini_height;           //最小身高
        private String max_height;            //最大身高

        public String getBottom_tips() {
            return bottom_tips;
        }

        public GenderData getFemale_data() {
            return female_data;
        }

        public String getGender_default() {
            return gender_default;
        }

        public GenderData getMale_data() {
            return male_data;
        }

        public String getMax_age() {
            return max_age;
        }

        public String getMax_height() {
            return max_height;
        }

        public String getMini_age() {
            return mini_age;
        }

        public String getMini_height() {
            return mini_height;
        }

        public void setBottom_tips(String bottom_tips) {
            this.bottom_tips = bottom_tips;
        }

        public void setFemale_data(GenderData female_data) {
            this.female_data = female_data;
        }

        public void setGender_default(String gender_default) {
            this.gender_default = gender_default;
        }

        public void setMale_data(GenderData male_data) {
            this.male_data = male_data;
        }

        public void setMax_age(String max_age) {
            this.max_age = max_age;
        }

        public void setMax_height(String max_height) {
            this.max_height = max_height;
        }

        public void setMini_age(String mini_age) {
            this.mini_age = mini_age;
        }

        public void setMini_height(String mini_height) {
            this.mini_height = mini_height;
        }
    }

    /**
     * Per-gender defaults shared by three screen types, each of which fills only the fields it
     * needs. For example, a GenderAge screen built from its default JSON leaves height_default and
     * income_data null here.
     */
    public static class GenderData implements Serializable{
        private String height_default; //身高默认值cm
        private String age_default;    //年龄默认值
        private List<String> income_data;     //收入选项

        public String getAge_default() {
            return age_default;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getIncome_data() {
            return income_data;
        }

        public String getHeight_default() {
            return height_default;
        }

        public void setAge_default(String age_default) {
            this.age_default = age_default;
        }

        public void setIncome_data(List<String> income_data) {
            this.income_data = income_data;
        }

        public void setHeight_default(String height_default) {
            this.height_default = height_default;
        }
    }

    /**
     * Splits the screen into a gender part and an age part, each with its own title and subtitle,
     * on top of BaseData's own pair. The default JSON leaves BaseData's pair unset.
     */
    public static class GenderAge extends BaseData implements Serializable{
        private String gender_default;    //性别默认值
        private String age_title;
        private String age_subtitle;
        private GenderData male_data;
        private GenderData female_data;
        private String bottom_tips;           //底部提示语
        private String gender_title;
        private String gender_subtitle;
        /**
         * The same string range as in GenderAgeHeight. Both genders default to age 20, which lies
         * inside 18 to 60.
         */
        private String mini_age;              //最小年龄
        private String max_age;               //最大年龄

        public String getAge_title() {
            return age_title;
        }

        public String getAge_subtitle() {
            return age_subtitle;
        }

        public String getBottom_tips() {
            return bottom_tips;
        }

        public GenderData getFemale_data() {
            return female_data;
        }

        public String getGender_default() {
            return gender_default;
        }

        public String getGender_subtitle() {
            return gender_subtitle;
        }

        public String getGender_title() {
            return gender_title;
        }

        public GenderData getMale_data() {
            return male_data;
        }

        public String getMax_age() {
            return max_age;
        }

        public String getMini_age() {
            return mini_age;
        }

        public void setAge_title(String age_title) {
            this.age_title = age_title;
        }

        public void setAge_subtitle(String age_subtitle) {
            this.age_subtitle = age_subtitle;
        }

        public void setBottom_tips(String bottom_tips) {
            this.bottom_tips = bottom_tips;
        }

        public void setFemale_data(GenderData female_data) {
            this.female_data = female_data;
        }

        public void setGender_default(String gender_default) {
            this.gender_default = gender_default;
        }

        public void setGender_subtitle(String gender_subtitle) {
            this.gender_subtitle = gender_subtitle;
        }

        public void setGender_title(String gender_title) {
            this.gender_title = gender_title;
        }

        public void setMale_data(GenderData male_data) {
            this.male_data = male_data;
        }

        public void setMax_age(String max_age) {
            this.max_age = max_age;
        }

        public void setMini_age(String mini_age) {
            this.mini_age = mini_age;
        }
    }

    /**
     * Carries only the nickname length limit as text, "10" in the default JSON.
     */
    public static class Nickname extends BaseData implements Serializable{
        private String nickname_max_count;    //昵称最长字数
        public String getNickname_max_count() {
            return nickname_max_count;
        }
        public void setNickname_max_count(String nickname_max_count) {
            this.nickname_max_count = nickname_max_count;
        }
    }

    /**
     * Adds nothing to BaseData, so the avatar screen is set only by the common title, subtitle and
     * flags.
     */
    public static class Avatar extends BaseData implements Serializable{}

    /**
     * Covers nickname and avatar on one screen through prefixed title pairs. The default JSON does
     * not set BaseData's own title and subtitle.
     */
    public static class NicknameAvatar extends BaseData implements Serializable{
        private String    nickname_title;         //昵称标题
        private String    nickname_subtitle;      //昵称副标题
        private String    avatar_title;           //头像标题
        private String    avatar_subtitle;        //头像副标题
        /**
         * The same limit as Nickname.nickname_max_count, held separately because the two classes
         * share no parent but BaseData.
         */
        private String nickname_max_count;    //昵称最长字数

        public String getAvatar_subtitle() {
            return avatar_subtitle;
        }

        public String getAvatar_title() {
            return avatar_title;
        }

        public String getNickname_max_count() {
            return nickname_max_count;
        }

        public String getNickname_subtitle() {
            return nickname_subtitle;
        }

        public String getNickname_title() {
            return nickname_title;
        }

        public void setAvatar_subtitle(String avatar_subtitle) {
            this.avatar_subtitle = avatar_subtitle;
        }

        public void setAvatar_title(String avatar_title) {
            this.avatar_title = avatar_title;
        }

        public void setNickname_max_count(String nickname_max_count) {
            this.nickname_max_count = nickname_max_count;
        }

        public void setNickname_subtitle(String nickname_subtitle) {
            this.nickname_subtitle = nickname_subtitle;
        }

        public void setNickname_title(String nickname_title) {
            this.nickname_title = nickname_title;
        }
    }

    /**
     * Nickname and avatar settings in label-and-placeholder form, plus two dialog definitions of
     * the common library's JinzuanCommonDialogButton type.
     */
    public static class NicknameSet extends BaseData implements Serializable{
        private String avatar_title;
        private String nickname_max_count;
        private String nickname_label;          //昵称标签
        private String nickname_placehold;      //昵称占位
        /**
         * Java serialization of a RegisterProcessConf that holds a NicknameSet also writes these
         * two values, which works only if their type is serializable.
         */
        private JinzuanCommonDialogButton avatar_click_dialog;  //点击头像弹出的提示
        private JinzuanCommonDialogButton nickname_click_dialog;

        public JinzuanCommonDialogButton getAvatar_click_dialog() {
            return avatar_click_dialog;
        }

        public String getAvatar_title() {
            return avatar_title;
        }

        public JinzuanCommonDialogButton getNickname_click_dialog() {
            return nickname_click_dialog;
        }

        public String getNickname_label() {
            return nickname_label;
        }

        public String getNickname_max_count() {
            return nickname_max_count;
        }

        public String getNickname_placehold() {
            return nickname_placehold;
        }

        public void setAvatar_click_dialog(JinzuanCommonDialogButton avatar_click_dialog) {
            this.avatar_click_dialog = avatar_click_dialog;
        }

        public void setAvatar_title(String avatar_title) {
            this.avatar_title = avatar_title;
        }

        public void setNickname_click_dialog(JinzuanCommonDialogButton nickname_click_dialog) {
            this.nickname_click_dialog = nickname_click_dialog;
        }

        public void setNickname_label(String nickname_label) {
            this.nickname_label = nickname_label;
        }

        public void setNickname_max_count(String nickname_max_count) {
            this.nickname_max_count = nickname_max_count;
        }

        public void setNickname_placehold(String nickname_placehold) {
            this.nickname_placehold = nickname_placehold;
        }
    }

    /**
     * Real-name entry screen: a label, placeholder and length limit for a name field and for an ID
     * field, plus one free string.
     */
    public static class RealNameSet extends BaseData implements Serializable{

        private String realname_label;          //姓名标签
        private String realname_placehold;      //姓名占位
        private String idcard_label;            //身份证标签
        private String idcard_placehold;        //身份证占位
        /**
         * Both limits are strings, so a cap on input length needs them parsed to numbers first. An
         * unset limit leaves its getter returning null.
         */
        private String realname_max_count;      //姓名最长字数
        private String idcard_max_count;        //身份证最长字数
        /**
         * A free-form string with no paired label or limit.
         */
        private String text;

        public String getIdcard_label() {
            return idcard_label;
        }

        public String getIdcard_max_count() {
            return idcard_max_count;
        }

        public String getIdcard_placehold() {
            return idcard_placehold;
        }

        public String getRealname_label() {
            return realname_label;
        }

        public String getRealname_max_count() {
            return realname_max_count;
        }

        public String getRealname_placehold() {
            return realname_placehold;
        }

        public String getText() {
            return text;
        }

        public void setIdcard_label(String idcard_label) {
            this.idcard_label = idcard_label;
        }

        public void setIdcard_max_count(String idcard_max_count) {
            this.idcard_max_count = idcard_max_count;
        }

        public void setIdcard_placehold(String idcard_placehold) {
            this.idcard_placehold = idcard_placehold;
        }

        public void setRealname_label(String realname_label) {
            this.realname_label = realname_label;
        }

        public void setRealname_max_count(String realname_max_count) {
            this.realname_max_count = realname_max_count;
        }

        public void setRealname_placehold(String realname_placehold) {
            this.realname_placehold = realname_placehold;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
