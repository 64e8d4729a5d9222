// Stand-in for the NetEase IM SDK (com.netease.nimlib): the SDK's log, handed to android.util.Log.
package com.netease.nimlib.log.sdk.wrapper;

import android.util.Log;

public class NimLog {
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
