package com.obdario.common.constants;

/**
 * Values kept while the app runs.
 */
public class CommonConstants {

    /** When the "me" page was last refreshed (milliseconds; 0 is never). */
    public static long lastRefreshTime;
}
