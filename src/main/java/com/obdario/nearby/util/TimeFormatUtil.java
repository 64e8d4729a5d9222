package com.obdario.nearby.util;

import java.util.Locale;

/**
 * Countdown text of the reward float: the time left as "HH:mm:ss", or "mm:ss" under an hour.
 */
public class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /**
     * The remaining milliseconds as a clock text, rounded up to the next whole second.
     */
    public static String formatCountdown(long remainingMillis) {
        long seconds = (Math.max(remainingMillis, 0) + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
