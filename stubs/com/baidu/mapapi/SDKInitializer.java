// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context the map and search parts work with.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static volatile Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to initialize, or null before. */
    public static Context getContext() {
        return context;
    }
}
