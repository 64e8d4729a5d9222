// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the check that a call runs on the main thread.
package io.agora.rtc.utils;

import android.os.Looper;

public class ThreadUtils {

    public static void checkIsOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
