// Stand-in for the NetEase RTC SDK (com.netease.lava): the SDK's log, handed to android.util.Log.
package com.netease.lava.api;

import android.util.Log;

public final class Trace {
    private Trace() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
