// Stand-in for the Huawei security SDK (com.huawei.secure.android.common): its log, handed to android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public final class LogsUtil {
    private LogsUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
