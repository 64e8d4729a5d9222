package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The tip bar above the nearby list: the link it opens (tag), remembered once tapped, and after how
 * many milliseconds it shows again (interval_time).
 */
public class TopTipsData implements Serializable {
    private String tag;
    private String interval_time;

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return tag;
    }

    public String getInterval_time() {
        return interval_time;
    }
}
