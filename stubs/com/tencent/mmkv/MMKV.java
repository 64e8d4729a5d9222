// Stand-in for MMKV (com.tencent.mmkv): the key-value store, kept in SharedPreferences; the app only sets it up.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static Context context;

    /** Sets the store up; returns its root folder. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return new File(MMKV.context.getFilesDir(), "mmkv").getAbsolutePath();
    }
}
