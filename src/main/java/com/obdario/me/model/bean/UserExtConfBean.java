/*
 * Holds a user's extended profile configuration as a tree of plain beans: UserExtConfBean wraps a
 * single UserExtConfData, which groups option lists, single display strings and nested beans for
 * rewards, career verification, default text, interest categories, edit settings and a popup. Each
 * method reads or writes one field and nothing else, so there is no shared state, no validation
 * and no required call order. Every class here implements Serializable, and Java object
 * serialization also needs each non-transient field's value to be serializable. Unset reference
 * fields stay null and unset int fields stay 0, so readers must handle both.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;

import java.io.Serializable;
import java.util.List;

/**
 * No class in this file declares serialVersionUID, so the JVM derives one from each class's
 * structure. Adding, removing or retyping a member changes that value, and instances serialized
 * before the change then fail to read back with InvalidClassException. The wrapper adds only the
 * data field to whatever BaseBean holds.
 */
public class UserExtConfBean extends BaseBean implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it, so getData().getX() chains need a null
     * check first.
     */
    private UserExtConfData data;//总的实体

    public UserExtConfData getData() {
        return data;
    }

    public void setData(UserExtConfData data) {
        this.data = data;
    }

    /**
     * Twelve String values keyed by profile field name, read and written one at a time. A key
     * absent from the source leaves its value null, so a caller that shows one of these texts
     * needs its own fallback.
     */
    public static class DefaultText implements Serializable	 {
        private String nickname;
        private String gender;
        private String height;
        private String ext_university_name;
        private String ext_income;
        private String ext_marital;
        private String city;
        private String birthday;
        private String education;
        private String job_industry;
        private String love_goal;
        private String location_city;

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

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getExt_university_name() {
            return ext_university_name;
        }

        public void setExt_university_name(String ext_university_name) {
            this.ext_university_name = ext_university_name;
        }

        public String getExt_income() {
            return ext_income;
        }

        public void setExt_income(String ext_income) {
            this.ext_income = ext_income;
        }

        public String getExt_marital() {
            return ext_marital;
        }

        public void setExt_marital(String ext_marital) {
            this.ext_marital = ext_marital;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob_industry() {
            return job_industry;
        }

        public void setJob_industry(String job_industry) {
            this.job_industry = job_industry;
        }

        public String getLove_goal() {
            return love_goal;
        }

        public void setLove_goal(String love_goal) {
            this.love_goal = love_goal;
        }

        public String getLocation_city() {
            return location_city;
        }

        public void setLocation_city(String location_city) {
            this.location_city = location_city;
        }
    }

    /**
     * 职业认证
     */
    public static class UserCareerVerify implements Serializable	{
        /**
         * All four members are Strings, status included, so a status check is a string comparison.
         * An absent value is null, and an empty string is a separate case.
         */
        private String status;
        private String text;
        private String icon;
        private String color;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Option lists are List<String>, and the edit settings, rewards, career verification, default
     * text, interest categories and popup are each a nested bean. The one outside type,
     * JinzuanCommonDialogButton from the common library, is stored and returned as is.
     */
    public static class UserExtConfData implements Serializable {
        /**
         * Each option list is stored and returned by reference, with no copy in the getter or
         * setter. Code that adds to or sorts a list it got from a getter changes the bean itself.
         * A list absent from the source stays null, not empty.
         */
        private List<String> ext_marital;//是否要瞒婚
        private List<String> ext_car;//买车选项
        private List<String> ext_house;//买房选项
        private List<String> ext_income;//收入选项
        private List<String> ext_smoke;//是否抽烟
        private List<String> ext_drink;//是否喝酒
        private List<String> ext_premarital_cohabitation;//婚前同居
        private List<String> ext_cookie;//厨艺
        private List<String> marriage_education;//教育程度
        private List<String> marriage_income;//收入
        private List<String> ext_weight;//体重
        private List<String> ext_shape;//体型
        private List<String> ext_living;//居住情况
        private List<String> ext_charm_part;//迷人点
        private List<String> ext_appointment;//多久约会一次
        private List<String> ext_education;//学历
        private List<String> job;//职业分类
        private List<String> love_goal;//恋爱目标
        private JinzuanCommonDialogButton marital_alert;//婚姻弹窗提示
        /**
         * EditConf reuses several key names of the lists below, such as ext_marital, ext_house,
         * ext_car and ext_income, but holds one String per key instead of a list, so the same name
         * has a different type there.
         */
        private EditConf edit_conf;
        /**
         * Plain String, kept as received. The bean neither parses nor checks it, so any decoding
         * happens in the caller.
         */
        private String qr_code;//二维码信息(热聊)
        /**
         * Null when no reward data is present. Callers read the section strings through the nested
         * bean's getters.
         */
        private RewardList reward_list;//奖励数据
        private String signsound_checking_notice;//签名语音审核中提示
        /**
         * Shares the top-level UserCareerVerify type, so its four string members are read the same
         * way wherever that class appears.
         */
        private UserCareerVerify user_career_verify;//职业认证
        /**
         * Refers to the top-level DefaultText class, not a nested copy, so changes to that class
         * affect this field too.
         */
        private DefaultText default_text;//默认提示文案
        /**
         * The seven interest categories, from ext_food to ext_music, share the ConfData shape.
         * Each one therefore carries its own selection limit and custom-entry length alongside its
         * option strings, and one category's limits never apply to another.
         */
        private ConfData ext_food;//美食列表
        private ConfData ext_tour;//旅游列表
        private ConfData ext_book;//阅读列表
        private ConfData ext_movie;//电影列表
        private ConfData ext_sport;//运动列表
        private ConfData ext_tags;//个性标签列表
        private ConfData ext_music;//音乐列表
        private RetainPopupInfo retain_popup_info;

        /**
         * Six String fields, one per profile section. The constants below repeat each field's name
         * as a string, plus TYPE_ALL.
         */
        public static class RewardList implements Serializable {

            /**
             * Each constant equals the name of one field below. For example, TYPE_SIGNSOUND is
             * "signsound", the field behind getSignsound. Keep a constant and its field in step
             * when either is renamed.
             */
            public static final String TYPE_AVATAR = "avatar";
            public static final String TYPE_BASIC_INFO = "basic_info";
            public static final String TYPE_INTRODUCE_MYSELF = "introduce_myself";
            public static final String TYPE_LABEL = "label";
            public static final String TYPE_MORE_INFO = "more_info";
            public static final String TYPE_SIGNSOUND = "signsound";
            /**
             * Has no field of its own, so no getter in this class returns a value for it.
             */
            public static final String TYPE_ALL = "all";

            private String avatar;
            private String basic_info;
            private String introduce_myself;
            private String label;
            private String more_info;
            private String signsound;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBasic_info() {
                return basic_info;
            }

            public void setBasic_info(String basic_info) {
                this.basic_info = basic_info;
            }

            public String getIntroduce_myself() {
                return introduce_myself;
            }

            public void setIntroduce_myself(String introduce_myself) {
                this.introduce_myself = introduce_myself;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getMore_info() {
                return more_info;
            }

            public void setMore_info(String more_info) {
                this.more_info = more_info;
            }

            public String getSignsound() {
                return signsound;
            }

            public void setSignsound(String signsound) {
                this.signsound = signsound;
            }
        }


        /**
         * The bean enforces neither int limit: the setters accept any value, including 0 or
         * negatives, and nothing checks the list against max_select_count. Any limit must be
         * applied by the code that consumes this config.
         */
        public static class ConfData implements Serializable {
            /**
             * Holds 0 whether the source omitted the value or sent 0, and the bean cannot tell the
             * two apart.
             */
            private int max_select_count;
            /**
             * Same default as above: 0 when absent, with no range check on the setter.
             */
            private int max_custom_length;
            /**
             * Stored and returned by reference. It is null when a category arrives without a list,
             * so iterating it directly can throw NullPointerException.
             */
            private List<String> list;

            public int getMax_select_count() {
                return max_select_count;
            }

            public void setMax_select_count(int max_select_count) {
                this.max_select_count = max_select_count;
            }

            public int getMax_custom_length() {
                return max_custom_length;
            }

            public void setMax_custom_length(int max_custom_length) {
                this.max_custom_length = max_custom_length;
            }

            public List<String> getList() {
                return list;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            /**
             * Per-item state: a value string, an int selection flag, an int type, its own limit
             * and its own string list. The class has no explicit constructor, so a new item starts
             * with every int at 0 and every reference null. The bean gives no meaning to the int
             * codes.
             */
            public static class ConfItemData implements Serializable {
                private int max_select_count;
                private String value;
                /**
                 * Stored as an int, not a boolean, so any integer fits. For example, 0, 1 and 2
                 * are all accepted unchanged.
                 */
                private int isSelected;
                private int type;
                private List<String> itemDatas;

                public int getMax_select_count() {
                    return max_select_count;
                }

                public void setMax_select_count(int max_select_count) {
                    this.max_select_count = max_select_count;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(int isSelected) {
                    this.isSelected = isSelected;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Returns the stored list itself, so edits made through this reference show up in
                 * the item.
                 */
                public List<String> getItemDatas() {
                    return itemDatas;
                }

                public void setItemDatas(List<String> itemDatas) {
                    this.itemDatas = itemDatas;
                }
            }
        }


        public List<String> getExt_marital() {
            return ext_marital;
        }

        public void setExt_marital(List<String> ext_marital) {
            this.ext_marital = ext_marital;
        }

        public List<String> getExt_car() {
            return ext_car;
        }

        public void setExt_car(List<String> ext_car) {
            this.ext_car = ext_car;
        }

        public List<String> getExt_house() {
            return ext_house;
        }

        public void setExt_house(List<String> ext_house) {
            this.ext_house = ext_house;
        }


        public List<String> getExt_income() {
            return ext_income;
        }

        public void setExt_income(List<String> ext_income) {
            this.ext_income = ext_income;
        }

        public List<String> getExt_smoke() {
            return ext_smoke;
        }

        public void setExt_smoke(List<String> ext_smoke) {
            this.ext_smoke = ext_smoke;
        }

        public List<String> getExt_drink() {
            return ext_drink;
        }

        public void setExt_drink(List<String> ext_drink) {
            this.ext_drink = ext_drink;
        }

        public List<String> getExt_premarital_cohabitation() {
            return ext_premarital_cohabitation;
        }

        public void setExt_premarital_cohabitation(List<String> ext_premarital_cohabitation) {
            this.ext_premarital_cohabitation = ext_premarital_cohabitation;
        }

        public List<String> getExt_cookie() {
            return ext_cookie;
        }

        public void setExt_cookie(List<String> ext_cookie) {
            this.ext_cookie = ext_cookie;
        }

        public List<String> getMarriage_education() {
            return marriage_education;
        }

        public void setMarriage_education(List<String> marriage_education) {
            this.marriage_education = marriage_education;
        }

        public List<String> getMarriage_income() {
            return marriage_income;
        }

        public void setMarriage_income(List<String> marriage_income) {
            this.marriage_income = marriage_income;
        }

        public List<String> getExt_weight() {
            return ext_weight;
        }

        public void setExt_weight(List<String> ext_weight) {
            this.ext_weight = ext_weight;
        }

        public List<String> getExt_shape() {
            return ext_shape;
        }

        public void setExt_shape(List<String> ext_shape) {
            this.ext_shape = ext_shape;
        }

        public List<String> getExt_living() {
            return ext_living;
        }

        public void setExt_living(List<String> ext_living) {
            this.ext_living = ext_living;
        }

        public List<String> getExt_charm_part() {
            return ext_charm_part;
        }

        public void setExt_charm_part(List<String> ext_charm_part) {
            this.ext_charm_part = ext_charm_part;
        }

        public List<String> getExt_appointment() {
            return ext_appointment;
        }

        public void setExt_appointment(List<String> ext_appointment) {
            this.ext_appointment = ext_appointment;
        }

        public List<String> getExt_education() {
            return ext_education;
        }

        public void setExt_education(List<String> ext_education) {
            this.ext_education = ext_education;
        }

        public List<String> getJob() {
            return job;
        }

        public void setJob(List<String> job) {
            this.job = job;
        }

        public List<String> getLove_goal() {
            return love_goal;
        }

        public void setLove_goal(List<String> love_goal) {
            this.love_goal = love_goal;
        }

        /**
         * Returned as stored. Whether this field survives serialization with the rest of the graph
         * depends on JinzuanCommonDialogButton being serializable, not on this class.
         */
        public JinzuanCommonDialogButton getMarital_alert() {
            return marital_alert;
        }

        public void setMarital_alert(JinzuanCommonDialogButton marital_alert) {
            this.marital_alert = marital_alert;
        }

        public EditConf getEdit_conf() {
            return edit_conf;
        }

        public void setEdit_conf(EditConf edit_conf) {
            this.edit_conf = edit_conf;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public RewardList getReward_list() {
            return reward_list;
        }

        public void setReward_list(RewardList reward_list) {
            this.reward_list = reward_list;
        }

        public String getSignsound_checking_notice() {
            return signsound_checking_notice;
        }

        public void setSignsound_checking_notice(String signsound_checking_notice) {
            this.signsound_checking_notice = signsound_checking_notice;
        }

        public UserCareerVerify getUser_career_verify() {
            return user_career_verify;
        }

        public void setUser_career_verify(UserCareerVerify user_career_verify) {
            this.user_career_verify = user_career_verify;
        }

        public DefaultText getDefault_text() {
            return default_text;
        }

        public void setDefault_text(DefaultText default_text) {
            this.default_text = default_text;
        }

        /**
         * Each category getter returns its own ConfData or null. For example, getExt_food() can be
         * null while getExt_tour() is filled.
         */
        public ConfData getExt_food() {
            return ext_food;
        }

        public void setExt_food(ConfData ext_food) {
            this.ext_food = ext_food;
        }

        public ConfData getExt_tour() {
            return ext_tour;
        }

        public void setExt_tour(ConfData ext_tour) {
            this.ext_tour = ext_tour;
        }

        public ConfData getExt_book() {
            return ext_book;
        }

        public void setExt_book(ConfData ext_book) {
            this.ext_book = ext_book;
        }

        public ConfData getExt_movie() {
            return ext_movie;
        }

        public void setExt_movie(ConfData ext_movie) {
            this.ext_movie = ext_movie;
        }

        public ConfData getExt_sport() {
            return ext_sport;
        }

        public void setExt_sport(ConfData ext_sport) {
            this.ext_sport = ext_sport;
        }

        public ConfData getExt_tags() {
            return ext_tags;
        }

        public void setExt_tags(ConfData ext_tags) {
            this.ext_tags = ext_tags;
        }

        public ConfData getExt_music() {
            return ext_music;
        }

        public void setExt_music(ConfData ext_music) {
            this.ext_music = ext_music;
        }

        /**
         * Null unless the source supplied popup text.
         */
        public RetainPopupInfo getRetain_popup_info() {
            return retain_popup_info;
        }

        public void setRetain_popup_info(RetainPopupInfo retain_popup_info) {
            this.retain_popup_info = retain_popup_info;
        }

        /**
         * Four strings for a two-button popup: title, subtitle, accept label and refuse label.
         * Each is independent and may be null on its own.
         */
        public static class RetainPopupInfo implements Serializable	 {

            private String title;
            private String sub_title;
            private String button_text_accept;
            private String button_text_refuse;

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

            public String getButton_text_accept() {
                return button_text_accept;
            }

            public void setButton_text_accept(String button_text_accept) {
                this.button_text_accept = button_text_accept;
            }

            public String getButton_text_refuse() {
                return button_text_refuse;
            }

            public void setButton_text_refuse(String button_text_refuse) {
                this.button_text_refuse = button_text_refuse;
            }
        }

        /**
         * One String per key. ext_university has no list of the same name in UserExtConfData, and
         * education matches no list either; the nearest are ext_education and marriage_education,
         * which are lists.
         */
        public static class EditConf implements Serializable	{
            private String ext_marital;//是否要瞒婚
            private String ext_house;//买房
            private String ext_car;//买车
            private String ext_university;//学校
            private String ext_income;//收入
            private String education;//学历

            public String getExt_marital() {
                return ext_marital;
            }

            public void setExt_marital(String ext_marital) {
                this.ext_marital = ext_marital;
            }

            public String getExt_house() {
                return ext_house;
            }

            public void setExt_house(String ext_house) {
                this.ext_house = ext_house;
            }

            public String getExt_car() {
                return ext_car;
            }

            public void setExt_car(String ext_car) {
                this.ext_car = ext_car;
            }

            public String getExt_university() {
                return ext_university;
            }

            public void setExt_university(String ext_university) {
                this.ext_university = ext_university;
            }

            public String getExt_income() {
                return ext_income;
            }

            public void setExt_income(String ext_income) {
                this.ext_income = ext_income;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }
        }

    }

}
