// Stand-in for Geetest one-login (com.geetest.onelogin): the SDK's log, handed to android.util.Log.
package com.geetest.onelogin.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "OneLogin";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
