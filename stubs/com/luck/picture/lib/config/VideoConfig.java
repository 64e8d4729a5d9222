// Stand-in for PictureSelector (com.luck.picture.lib): the shortest and longest video, in seconds, that the picker accepts.
package com.luck.picture.lib.config;

import java.io.Serializable;

public class VideoConfig implements Serializable {
    private final int minSeconds;
    private final int maxSeconds;

    public VideoConfig(int minSeconds, int maxSeconds) {
        this.minSeconds = minSeconds;
        this.maxSeconds = maxSeconds;
    }

    /** True when a video of durationMs lasts from minSeconds to maxSeconds (a limit of 0 or less is no limit). */
    public boolean accepts(long durationMs) {
        long seconds = durationMs / 1000;
        return (minSeconds <= 0 || seconds >= minSeconds) && (maxSeconds <= 0 || seconds <= maxSeconds);
    }
}
