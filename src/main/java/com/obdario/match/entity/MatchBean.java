package com.obdario.match.entity;

import java.io.Serializable;

/**
 * Which matches the user may start: voice match (match_enable) and video match
 * (video_match_enable), 1 for allowed.
 */
public class MatchBean implements Serializable {
    private int match_enable;
    private int video_match_enable;

    private static final long serialVersionUID = 1L;

    public int getMatch_enable() {
        return match_enable;
    }

    public void setMatch_enable(int match_enable) {
        this.match_enable = match_enable;
    }

    public void setVideo_match_enable(int video_match_enable) {
        this.video_match_enable = video_match_enable;
    }
}
