package com.obdario.chat.entity;

import java.io.Serializable;

/** An activity message: "text" (title and body text) or "teletext" (title, body text and picture), with the link it opens. */
public class ActivityEntity implements Serializable {
    private String type;
    private String title;
    private Body body;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {
        private String desc;
        private String img;
        /** The link the activity opens when tapped. */
        private String href;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getHref() {
            return href;
        }
    }
}
