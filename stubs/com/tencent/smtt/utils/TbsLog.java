// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): the SDK's log, handed to android.util.Log.
package com.tencent.smtt.utils;

import android.util.Log;

public final class TbsLog {
    private TbsLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
