// Stand-in for the vivo push SDK (com.vivo.push): its log, handed to android.util.Log.
package com.vivo.push.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
