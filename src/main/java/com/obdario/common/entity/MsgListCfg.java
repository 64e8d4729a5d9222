/*
 * Groups message-list settings on a BaseBean: top-level text values, a DeleteMessageListConf for
 * the delete option, a separate ButtonConfBean for delete styling, and a ShowIcon group of
 * icon-related strings. Every leaf value is a String, so values that read as numbers or flags
 * arrive as text. Any parsing, defaulting or null handling falls to the code that reads them. The
 * nested classes are static and Serializable, so each can be built and serialized on its own
 * without an outer MsgListCfg.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MsgListCfg extends BaseBean {

    private String accost_type;
    /**
     * Text rather than a number; whoever measures the interval must parse it and choose what null
     * or non-numeric text means.
     */
    private String accost_interval_time;//打招呼过的用户间隔时间
    private String accost_interval_tips;// 打招呼间隔时间提示
    private DeleteMessageListConf delete_message_list_conf;//消息列表删除配置
    /**
     * Typed as DeleteMessageListConf.ButtonConfBean, the same class as
     * DeleteMessageListConf.button_conf, so a change to that class reshapes both members; the two
     * instances themselves are independent.
     */
    private DeleteMessageListConf.ButtonConfBean delete_message_style_conf;
    /**
     * A String, not a boolean; no parsing happens here.
     */
    private String show_location;//是否显示地区
    private String message_list_accost;
    /**
     * Null until set, so callers reading any icon value must check this member first.
     */
    private ShowIcon show_icon;

    public String getAccost_type() {
        return accost_type;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public String getAccost_interval_time() {
        return accost_interval_time;
    }

    public void setAccost_interval_time(String accost_interval_time) {
        this.accost_interval_time = accost_interval_time;
    }

    public String getAccost_interval_tips() {
        return accost_interval_tips;
    }

    public void setAccost_interval_tips(String accost_interval_tips) {
        this.accost_interval_tips = accost_interval_tips;
    }

    public DeleteMessageListConf getDelete_message_list_conf() {
        return delete_message_list_conf;
    }

    public void setDelete_message_list_conf(DeleteMessageListConf delete_message_list_conf) {
        this.delete_message_list_conf = delete_message_list_conf;
    }

    public DeleteMessageListConf.ButtonConfBean getDelete_message_style_conf() {
        return delete_message_style_conf;
    }

    public void setDelete_message_style_conf(DeleteMessageListConf.ButtonConfBean delete_message_style_conf) {
        this.delete_message_style_conf = delete_message_style_conf;
    }

    public String getShow_location() {
        return show_location;
    }

    public void setShow_location(String show_location) {
        this.show_location = show_location;
    }

    public String getMessage_list_accost() {
        return message_list_accost;
    }

    public void setMessage_list_accost(String message_list_accost) {
        this.message_list_accost = message_list_accost;
    }

    public ShowIcon getShow_icon() {
        return show_icon;
    }

    public void setShow_icon(ShowIcon show_icon) {
        this.show_icon = show_icon;
    }

    /**
     * Static, so it holds no hidden reference to a MsgListCfg and can be created with its
     * no-argument constructor alone; all six members use plain setters with no checks.
     */
    public static class DeleteMessageListConf implements Serializable {

        private String option_text;
        private String delete_local;
        /**
         * Text as received; comparing it to a time needs parsing by the caller.
         */
        private String before_time;
        private String show_button;//是否显示删除选项
        private String intimacy;
        /**
         * Null until set; readers must check it before reaching into title, desc or the button
         * list.
         */
        private ButtonConfBean button_conf;

        public String getOption_text() {
            return option_text;
        }

        public void setOption_text(String option_text) {
            this.option_text = option_text;
        }

        public String getDelete_local() {
            return delete_local;
        }

        public void setDelete_local(String delete_local) {
            this.delete_local = delete_local;
        }

        public String getBefore_time() {
            return before_time;
        }

        public void setBefore_time(String before_time) {
            this.before_time = before_time;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public ButtonConfBean getButton_conf() {
            return button_conf;
        }

        public void setButton_conf(ButtonConfBean button_conf) {
            this.button_conf = button_conf;
        }

        /**
         * Nested inside DeleteMessageListConf but also reused by
         * MsgListCfg.delete_message_style_conf, so two paths through the config share this shape.
         */
        public static class ButtonConfBean implements Serializable {

            private String desc;
            private String title;
            /**
             * May be null or empty; the getter hands back this same list object, so edits a caller
             * makes to it show up in the bean.
             */
            private List<ButtonBean> button;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ButtonBean> getButton() {
                return button;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            /**
             * Each entry of the button list carries only its text; no other field is held here.
             */
            public static class ButtonBean implements Serializable {

                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

    /**
     * Ten independent String fields with plain accessors. None is validated, so an unset one reads
     * as null and how its text is read is left to the caller.
     */
    public static class ShowIcon implements Serializable {
        private String accost;
        private String friend_icon;
        private String nobility;//贵族身份
        private String hollow_icon;//是否拥有隐身 icon
        private String mingren;//名人图标
        private String nickname_red;
        private String nobility_icon;//贵族icon
        private String truenameverify_icon;//真实身份认证icon

        /**
         * Declared apart from the group above but handled the same way: a String with a plain
         * getter and setter.
         */
        private String avatar_verify_icon;//真实头像icon
        private String car_icon;// 座驾 icon

        public String getAccost() {
            return accost;
        }

        public void setAccost(String accost) {
            this.accost = accost;
        }

        public String getFriend_icon() {
            return friend_icon;
        }

        public void setFriend_icon(String friend_icon) {
            this.friend_icon = friend_icon;
        }

        public String getNobility() {
            return nobility;
        }

        public void setNobility(String nobility) {
            this.nobility = nobility;
        }

        public String getHollow_icon() {
            return hollow_icon;
        }

        public void setHollow_icon(String hollow_icon) {
            this.hollow_icon = hollow_icon;
        }

        public String getMingren() {
            return mingren;
        }

        public void setMingren(String mingren) {
            this.mingren = mingren;
        }

        public String getNickname_red() {
            return nickname_red;
        }

        public void setNickname_red(String nickname_red) {
            this.nickname_red = nickname_red;
        }

        public String getNobility_icon() {
            return nobility_icon;
        }

        public void setNobility_icon(String nobility_icon) {
            this.nobility_icon = nobility_icon;
        }

        public String getTruenameverify_icon() {
            return truenameverify_icon;
        }

        public void setTruenameverify_icon(String truenameverify_icon) {
            this.truenameverify_icon = truenameverify_icon;
        }

        public String getAvatar_verify_icon() {
            return avatar_verify_icon;
        }

        public void setAvatar_verify_icon(String avatar_verify_icon) {
            this.avatar_verify_icon = avatar_verify_icon;
        }

        public String getCar_icon() {
            return car_icon;
        }

        public void setCar_icon(String car_icon) {
            this.car_icon = car_icon;
        }
    }
}
