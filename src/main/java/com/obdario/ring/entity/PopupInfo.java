package com.obdario.ring.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the popup a server answer asks the app to show: a title, a subtitle and its buttons, each
 * with its text and a tag (a deep link the button opens).
 */
public class PopupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private PopupInfoBean popup_info;

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public static class PopupInfoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String title_sub;
        private List<ButtonBean> button;

        public String getTitle() {
            return title;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public static class ButtonBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String text;
            private String tag;

            public String getText() {
                return text;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
