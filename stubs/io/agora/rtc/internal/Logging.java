// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the SDK's log, handed to android.util.Log.
package io.agora.rtc.internal;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
