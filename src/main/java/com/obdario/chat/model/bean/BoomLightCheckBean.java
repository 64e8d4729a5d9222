/*
 * Parsed answer of the boom light check, whose data carries the texts and switches of the dialog
 * that offers it.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/** Answer of the boom light check: the dialog that offers it. */
public class BoomLightCheckBean extends BaseBean {
    /**
     * Null when the answer has no data object, so callers check it before reading the dialog
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All fields are strings taken as sent by the server; show_unpopup and select_unpopup stay
     * text and are not turned into booleans here.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String rule;
        private String button_text;
        private String button_subtext;
        private String show_unpopup;
        private String select_unpopup;
        private String tag;

        public String getTitle() {
            return title;
        }

        public String getRule() {
            return rule;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getButton_subtext() {
            return button_subtext;
        }

        public String getShow_unpopup() {
            return show_unpopup;
        }

        public String getSelect_unpopup() {
            return select_unpopup;
        }

        public String getTag() {
            return tag;
        }
    }
}
