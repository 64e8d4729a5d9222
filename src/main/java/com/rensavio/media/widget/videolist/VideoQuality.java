package com.rensavio.media.widget.videolist;

/**
 * Definitions of the video tracks the list players pick from. The players look for the track
 * whose VOD definition equals PLAY's value to size the picture.
 */
public enum VideoQuality {
    /** The track a played address gives: a plain URL source carries no VOD definition. */
    PLAY("");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
