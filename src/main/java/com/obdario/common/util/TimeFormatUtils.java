/*
 * Formats seconds as minutes:seconds with two-digit padding. Minutes are not capped, so 3725 gives
 * "62:05", and -5 gives "00:-5".
 */
package com.obdario.common.util;

public class TimeFormatUtils {
    public static String formatDuration(long totalSeconds) {
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        StringBuilder sb = new StringBuilder();
        String minuteText = (minutes < 0L || minutes >= 10L) ? minutes + "" : "0" + minutes;
        sb.append(minuteText).append(":");
        String secondText = (seconds < 0L || seconds >= 10L) ? seconds + "" : "0" + seconds;
        return sb.append(secondText).toString();
    }
}
