/*
 * Wraps the guardian offer in a single nested DataBean that is read only through getters. Every
 * value, including the level and the days, is text, so any numeric use must parse it.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/** The guardian offer for a user: both avatars, honor and level, days, text and button. */
public class GuardianInfoResult extends BaseBean {
    /**
     * Null when the reply carries no data, so callers must check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatar;
        private String watch_avatar;
        private String watch_honor;
        private String watch_honor_level;
        private String watch_days;
        private String desc;
        private String button_desc;
        private String button_subtitle;

        public String getAvatar() {
            return avatar;
        }

        public String getWatch_avatar() {
            return watch_avatar;
        }

        public String getWatch_honor() {
            return watch_honor;
        }

        public String getWatch_honor_level() {
            return watch_honor_level;
        }

        public String getWatch_days() {
            return watch_days;
        }

        public String getDesc() {
            return desc;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public String getButton_subtitle() {
            return button_subtitle;
        }
    }
}
