package com.obdario.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic or subject card placed among the blogs of a list: its title and text, picture, the
 * avatars of users taking part with a line about them (describe), its label picture, the link the
 * card opens (card_click_tag) and up to two buttons; a subject also shows one of its blogs
 * (blog_info). style "1" and item_place say how and where the list places it.
 */
public class BlogTopicBean implements Serializable {
    private String title;
    private String text;
    private String avatar;
    private List<String> avatar_list;
    private String describe;
    private String label_url;
    private String card_click_tag;
    private List<ButtonBean> button;
    private BlogEntity blog_info;
    private String style;
    private String item_place;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLabel_url() {
        return label_url;
    }

    public String getCard_click_tag() {
        return card_click_tag;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public BlogEntity getBlog_info() {
        return blog_info;
    }

    public String getStyle() {
        return style;
    }

    public String getItem_place() {
        return item_place;
    }

    /**
     * A button of the card: its text and the link it opens.
     */
    public static class ButtonBean implements Serializable {
        private String text;
        private String tag;

        private static final long serialVersionUID = 1L;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }
    }
}
