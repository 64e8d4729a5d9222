/*
 * Wraps a single configuration object for an edit-profile step: intro texts, an intro tag and
 * icon, a topic with its icon, an input prompt with default text and a length limit, an id and a
 * button label, all delivered as strings.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 编辑资料配置
 */
public class GetEditProfileConfigBean extends BaseBean implements Serializable {

    /**
     * data : {"introduction":"自我介绍","introduction_text":"锻炼身体","introduction_tag":"99","input_text":"我是谁？","input_default_text":"我就是传说中的，行业内人人都要叫我...","max_input_length":"20","introduction_icon":"","id":"82","topic":"爱情","topic_icon":"","button_text":"下一步"}
     */

    private UserinfoTitleConf data;

    /**
     * Returns the one config object, not a list; it is null until set.
     */
    public UserinfoTitleConf getData() {
        return data;
    }

    public void setData(UserinfoTitleConf data) {
        this.data = data;
    }

    /**
     * Every field here is a String, numbers included, and each stays null until set; icons may
     * arrive as empty strings, as the sample shows, so check for empty as well as null before
     * loading one.
     */
    public static class UserinfoTitleConf implements Serializable{
        /**
         * introduction : 自我介绍
         * introduction_text : 锻炼身体
         * introduction_tag : 99
         * input_text : 我是谁？
         * input_default_text : 我就是传说中的，行业内人人都要叫我...
         * max_input_length : 20
         * introduction_icon :
         * id : 82
         * topic : 爱情
         * topic_icon :
         * button_text : 下一步
         */

        private String introduction;
        private String introduction_text;
        /**
         * A numeric-looking tag such as "99", kept as a String like the other numbers.
         */
        private String introduction_tag;
        private String input_text;
        private String input_default_text;
        /**
         * A number sent as text: Integer.parseInt("20") gives 20 for the sample, while a null or
         * non-numeric value would throw, so parse with a fallback.
         */
        private String max_input_length;
        private String introduction_icon;
        /**
         * Text id ("82" in the sample); compare it with equals, not ==.
         */
        private String id;
        private String topic;
        /**
         * Like introduction_icon, this may be an empty string rather than null.
         */
        private String topic_icon;
        private String button_text;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction_text() {
            return introduction_text;
        }

        public void setIntroduction_text(String introduction_text) {
            this.introduction_text = introduction_text;
        }

        public String getIntroduction_tag() {
            return introduction_tag;
        }

        public void setIntroduction_tag(String introduction_tag) {
            this.introduction_tag = introduction_tag;
        }

        public String getInput_text() {
            return input_text;
        }

        public void setInput_text(String input_text) {
            this.input_text = input_text;
        }

        public String getInput_default_text() {
            return input_default_text;
        }

        public void setInput_default_text(String input_default_text) {
            this.input_default_text = input_default_text;
        }

        public String getMax_input_length() {
            return max_input_length;
        }

        public void setMax_input_length(String max_input_length) {
            this.max_input_length = max_input_length;
        }

        public String getIntroduction_icon() {
            return introduction_icon;
        }

        public void setIntroduction_icon(String introduction_icon) {
            this.introduction_icon = introduction_icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTopic_icon() {
            return topic_icon;
        }

        public void setTopic_icon(String topic_icon) {
            this.topic_icon = topic_icon;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }
    }
}
