/*
 * Holds static app settings and one preview tag shared across the process. isLastPreview compares
 * a caller's tag with the last value passed to setLastPreviewTag.
 */
package com.obdario.live.sdk.streaming.zego;

public class ZegoManager {
    private static final long APP_ID = 0L;
    private static final String APP_SIGN = "YOUR_ZEGO_APP_SIGN";
    private static final boolean IS_TEST = false;

    /**
     * Starts at 0, so isLastPreview(0) is true until another tag is set.
     */
    private static long lastPreviewTag = 0L;

    public static boolean isLastPreview(long previewTag) {
        return lastPreviewTag == previewTag;
    }

    public static void setLastPreviewTag(long lastPreviewTag) {
        ZegoManager.lastPreviewTag = lastPreviewTag;
    }
}
