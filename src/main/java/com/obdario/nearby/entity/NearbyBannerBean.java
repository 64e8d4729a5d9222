package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * An advert of the nearby list's banner: what it is about (type) and whether tapping it first checks
 * the user may use it (is_check "1").
 */
public class NearbyBannerBean implements Serializable {
    private String type;
    private String is_check;
    /** The banner image. */
    private String pic;
    /** The link a tap opens. */
    private String tag;

    private static final long serialVersionUID = 1L;

    public String getType() {
        return type;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getPic() {
        return pic;
    }

    public String getTag() {
        return tag;
    }
}
