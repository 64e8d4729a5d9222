package com.obdario.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second prompt shown when a charge or gift dialog is closed: a title, a subtitle, its buttons
 * (index 0 cancel, index 1 ok) and whether a button press also closes it ("1"). The field names are
 * the JSON keys of the server config.
 */
public class SecondPopup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String title_sub;
    private String show_close;
    private List<ButtonBean> button;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public String getShow_close() {
        return show_close;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    /** A button of the prompt: its label and the link it opens. */
    public static class ButtonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        private String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }
    }
}
