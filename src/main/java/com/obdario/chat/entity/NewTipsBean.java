package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/** A tips message in the chat: its text with one button, or a row of buttons. */
public class NewTipsBean implements Serializable {
    private String msg;
    private ButtonBean button;
    private List<ButtonBean> button_list;

    public String getMsg() {
        return msg;
    }

    public ButtonBean getButton() {
        return button;
    }

    public List<ButtonBean> getButton_list() {
        return button_list;
    }

    /** A tips button: text, icon, deep-link tag and kind ("1" voice, "2" video). */
    public static class ButtonBean implements Serializable {
        private String text;
        private String icon;
        private String tag;
        private String s_type;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public String getS_type() {
            return s_type;
        }
    }
}
