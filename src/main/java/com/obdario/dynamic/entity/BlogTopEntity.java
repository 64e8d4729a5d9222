package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * One picture of the love-story / poster banner on the discover and nearby screens: its picture
 * (adpic) and the link it opens (url).
 */
public class BlogTopEntity implements Serializable {
    private String adpic;
    private String url;

    private static final long serialVersionUID = 1L;

    public String getAdpic() {
        return adpic;
    }

    public String getUrl() {
        return url;
    }
}
