// Stand-in for the Aliyun player SDK (com.aliyun.player): one stream of the prepared video.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int videoWidth;
    private final int videoHeight;
    private final String vodDefinition;

    public TrackInfo(int videoWidth, int videoHeight, String vodDefinition) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.vodDefinition = vodDefinition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** The VOD quality name; an address played directly has none (""). */
    public String getVodDefinition() {
        return vodDefinition;
    }
}
