package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * One picture of the love-story / poster banner on the discover and nearby screens: its picture
 * (adpic), the link it opens (url) and the text of its corner mark (corner_text).
 */
public class BlogTopEntity implements Serializable {
    private String adpic;
    private String url;
    private String corner_text;

    private static final long serialVersionUID = 1L;

    public String getAdpic() {
        return adpic;
    }

    public String getUrl() {
        return url;
    }

    public String getCorner_text() {
        return corner_text;
    }
}
