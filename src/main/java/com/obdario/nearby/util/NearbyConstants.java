package com.obdario.nearby.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The clock of a running call or live: each formatTime(boolean) call counts one second (the
 * callers' timers call it once a second) and returns the elapsed time as text. callDuration holds
 * the elapsed seconds of the running clock for the screens that report or charge by it; a new
 * clock starts it again from 0. Also the date formatting the call and chat lists use.
 */
public class NearbyConstants {

    /**
     * Elapsed seconds of the clock that ticked last.
     */
    public static int callDuration;

    public int hours;
    public int minutes;
    /**
     * Seconds past the last full minute. A caller may set it before the first tick to go on from
     * a count carried over (any number of seconds: the next tick carries the surplus into minutes
     * and hours).
     */
    public int seconds;

    public NearbyConstants() {
        callDuration = 0;
    }

    /**
     * Counts one second and returns the elapsed time as "mm:ss", or "HH:mm:ss" from the first hour
     * on or when withHours is true.
     */
    public String formatTime(boolean withHours) {
        seconds++;
        minutes += seconds / 60;
        seconds %= 60;
        hours += minutes / 60;
        minutes %= 60;
        callDuration = hours * 3600 + minutes * 60 + seconds;
        if (withHours || hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The time (milliseconds since 1970) in pattern, "yyyy-MM-dd HH:mm" when pattern is empty.
     */
    public static String formatTime(long millis, String pattern) {
        String format = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm" : pattern;
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The calendar's time in pattern, e.g. "MM" for its month or "yyyy.MM.dd".
     */
    public static String formatCalendarField(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
