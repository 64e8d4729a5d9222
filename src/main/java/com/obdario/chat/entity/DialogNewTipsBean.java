package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/** The "new style" part of a server dialog: title text, icon prefix, the list of benefit rows (popup) or a scene name, and the verify type and tag of the verify dialog. */
public class DialogNewTipsBean implements Serializable {
    private String content;
    private String icon;
    private List<PopupBean> popup;
    private String scenes;
    private String verify_type;
    private String verify_tag;
    private String verify_svg;

    private static final long serialVersionUID = 1L;
    /** One benefit row of the dialog: an icon name and its text. */
    public static class PopupBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String icon;
        private String text;

        public PopupBean(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public List<PopupBean> getPopup() {
        return popup;
    }

    public String getScenes() {
        return scenes;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public String getVerify_tag() {
        return verify_tag;
    }

    public String getVerify_svg() {
        return verify_svg;
    }

}
