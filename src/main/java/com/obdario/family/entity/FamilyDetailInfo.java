package com.obdario.family.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

/**
 * Parts of a family's detail that the settings page carries: the join setting of the family's
 * room (shown when is_show is "1", with the dialog for allowing and for not allowing strangers)
 * and the popup shown before visitors are forbidden to speak.
 */
public class FamilyDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Whether strangers may join the family's room: the dialog for each choice. */
    public static class FamilyOpenBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String is_show;
        private DialogButton allow;
        private DialogButton not_allow;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public DialogButton getAllow() {
            return allow;
        }

        public void setAllow(DialogButton allow) {
            this.allow = allow;
        }

        public DialogButton getNot_allow() {
            return not_allow;
        }

        public void setNot_allow(DialogButton not_allow) {
            this.not_allow = not_allow;
        }
    }

    /** The confirm popup for forbidding visitors to speak: title, text and the two buttons. */
    public static class ForbiddenPopup implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String desc;
        private String button_left;
        private String button_right;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButton_left() {
            return button_left;
        }

        public void setButton_left(String button_left) {
            this.button_left = button_left;
        }

        public String getButton_right() {
            return button_right;
        }

        public void setButton_right(String button_right) {
            this.button_right = button_right;
        }
    }
}
