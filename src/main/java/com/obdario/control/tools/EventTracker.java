/*
 * Keeps per-event counters in memory, and the debug log is its only output. Every public entry
 * point funnels into record(): numeric ids become "event_N", while clicks, steps and load results
 * get their own prefixes. Page timing pairs onPageStart with onPageEnd through a map keyed by page
 * name. Both maps are static and locked on themselves, so calls from several threads each count
 * once.
 */
package com.obdario.control.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's usage statistics: counts named events (e.g. "ACCOST", "DT_ds") and numbered ones (the
 * steps and clicks the screens report by id), and times the pages the user stays on. Each record
 * goes to the log under the tag "EventTracker" with its running count.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private static final Map<String, Integer> COUNTS = new HashMap<>();
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    /**
     * Read only by track(Context), which calls init while it is still null.
     */
    private static Context appContext;

    private EventTracker() {
    }

    /** Keeps the application context; the counts start empty. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // Every init call resets all counters, so a second init restarts the running numbers at 1.
        synchronized (COUNTS) {
            COUNTS.clear();
        }
    }

    public static void onEvent(String eventId) {
        record(eventId, null);
    }

    public static void onEvent(int eventId) {
        record(numbered(eventId), null);
    }

    public static void onEventId(int eventId) {
        record(numbered(eventId), null);
    }

    public static void onEventWithMap(String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void track(String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void track(int eventId) {
        record(numbered(eventId), null);
    }

    /** The app came to the front in this context: counted as a launch. */
    public static void track(Context context) {
        // Initialises lazily on the first launch record, before that launch is counted.
        if (appContext == null && context != null) {
            init(context);
        }
        record("app_launch", null);
    }

    public static void trackEvent(int eventId) {
        record(numbered(eventId), null);
    }

    public static void logEvent(int eventId) {
        record(numbered(eventId), null);
    }

    public static void trackClick(int eventId) {
        record("click_" + eventId, null);
    }

    public static void trackStep(int step) {
        record("step_" + step, null);
    }

    public static void reportStep(int step) {
        record("step_" + step, null);
    }

    public static void trackLoadResult(int eventId) {
        record("load_" + eventId, null);
    }

    public static void onResume(Context context) {
        onPageStart(context);
    }

    public static void onPause(Context context) {
        onPageEnd(context);
    }

    public static void onPageStart(Context context) {
        if (context == null) {
            return;
        }
        synchronized (PAGE_STARTS) {
            // A repeated start for the same page overwrites the earlier time, so only the latest
            // start is measured.
            PAGE_STARTS.put(pageName(context), SystemClock.elapsedRealtime());
        }
    }

    /** Logs how long the page was shown since its start. */
    public static void onPageEnd(Context context) {
        if (context == null) {
            return;
        }
        String page = pageName(context);
        Long start;
        synchronized (PAGE_STARTS) {
            // Removing the entry means that an end without a start, or a second end, logs nothing.
            start = PAGE_STARTS.remove(page);
        }
        if (start != null) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("page", page);
            // elapsedRealtime keeps counting through sleep and ignores clock changes. For example,
            // a start at 5000 and an end at 8200 log duration_ms 3200.
            params.put("duration_ms", SystemClock.elapsedRealtime() - start);
            record("page_view", params);
        }
    }

    private static String numbered(int eventId) {
        return "event_" + eventId;
    }

    private static String pageName(Context context) {
        // Activities use the simple class name and other contexts the full name, so two Activities
        // with the same simple name in different packages share one timer.
        return context instanceof Activity ? context.getClass().getSimpleName() : context.getClass().getName();
    }

    private static void record(String eventId, Map<String, Object> params) {
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        int count;
        synchronized (COUNTS) {
            Integer old = COUNTS.get(eventId);
            // The first record of an id counts 1. For example, three onEvent(5) calls log event_5
            // #1, #2 and #3.
            count = old == null ? 1 : old + 1;
            COUNTS.put(eventId, count);
        }
        // Parameters are appended only when present, in the map's own order, so a page view shows
        // page before duration_ms.
        Log.d(TAG, eventId + " #" + count + (params == null || params.isEmpty() ? "" : " " + params));
    }
}
