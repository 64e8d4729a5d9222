package com.obdario.login.data.bean;

import java.io.Serializable;

/**
 * The two checks shown when registration finishes: the real-person check of the avatar and the
 * check of the user's own photo, each with its status ("1" passed), title and description.
 */
public class RealCheckBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private InfoBean avatar;
    private InfoBean myself;

    public InfoBean getAvatar() {
        return avatar;
    }

    public InfoBean getMyself() {
        return myself;
    }

    public static class InfoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String status;
        private String title;
        private String desc;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
