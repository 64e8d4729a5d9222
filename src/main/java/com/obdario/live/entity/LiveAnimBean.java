package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A gift or car animation as the download table keeps it: the gift's id, whether it is a gift
 * ("gift") or a car (""), the zip to download, its time stamp, and state 1 once downloaded and
 * unpacked, 0 before.
 */
public class LiveAnimBean implements Serializable {
    public String id;
    public String type;
    public String anim_zip;
    public String time_stamp;
    public int state;

    private static final long serialVersionUID = 1L;
}
