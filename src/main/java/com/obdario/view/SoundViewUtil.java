/*
 * Turns a voice message's length in seconds into the extra bubble width in pixels, using the
 * system display density rather than any activity's.
 */
package com.obdario.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 语音消息气泡的长度：在基础宽度之上按时长加宽
 */
public class SoundViewUtil {

    /** 超过这个时长（秒）不再加宽 */
    private static final long MAX_SECONDS = 60;
    /** 每秒加宽的 dp */
    private static final float DP_PER_SECOND = 2.5f;

    private SoundViewUtil() {
    }

    /**
     * 时长 seconds 秒对应的加宽像素：每秒 2.5dp，最多按 60 秒算；0 秒及以下不加宽
     */
    public static float scaleFloat(long seconds) {
        // For example, 90 s clamps to 60 and gives 150dp, and -5 clamps to 0 and gives no extra
        // width.
        long clamped = Math.max(0, Math.min(seconds, MAX_SECONDS));
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, clamped * DP_PER_SECOND,
                Resources.getSystem().getDisplayMetrics());
    }
}
