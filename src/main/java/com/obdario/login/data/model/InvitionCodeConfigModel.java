package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * The invitation code settings of registration: whether a boy or a girl must give one
 * (is_required_new, "1" = required), the input's hint, and the share dialog's title, picture and
 * the text copied for sharing.
 */
public class InvitionCodeConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private IsRequiredNew is_required_new;
    private String input_desc;
    private String title;
    private String img_url;
    private String copy_text;

    public IsRequiredNew getIs_required_new() {
        return is_required_new;
    }

    public String getInput_desc() {
        return input_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public static class IsRequiredNew implements Serializable {

        private static final long serialVersionUID = 1L;

        private String boy;
        private String girl;

        public String getBoy() {
            return boy;
        }

        public String getGirl() {
            return girl;
        }
    }
}
