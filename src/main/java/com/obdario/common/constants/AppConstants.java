package com.obdario.common.constants;

/**
 * Times of the visitor count refresh kept while the app runs (milliseconds; 0 is never).
 */
public class AppConstants {

    /** When the running visitor task started. */
    public static long visitorTaskStartTime;

    /** When the visitor count was last asked for. */
    public static long lastVisitorTaskTime;
}
