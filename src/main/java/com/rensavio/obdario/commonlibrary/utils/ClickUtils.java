/*
 * Small static helpers: the caller's call site as text, a main-thread check, and click debouncing
 * against one timestamp shared by every caller.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.os.Looper;

/**
 *点击间隔 
 */
public class ClickUtils {

    private static long lastClickTime;

    /** Where the caller was called from: class, method and line of the caller's caller. */
    public static String getTraceInfo() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "";
        }
        StackTraceElement e = trace[2];
        return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }

    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isFastClick() {
        long timeD;
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        boolean isFast = timeD < 500L;
        // The timestamp is updated even when a click counts as fast, so taps 400 ms apart keep
        // counting as fast. The first call compares against 0 and is never fast.
        lastClickTime = time;
        return isFast;
    }

    public static boolean isFastClick(int store) {
        long timeD;
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        // store is the threshold in milliseconds.
        boolean isFast = timeD < store;
        lastClickTime = time;
        return isFast;
    }

}
