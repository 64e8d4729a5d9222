package com.rensavio.obdario.commonlibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Builds a SharedPreferences file of a given name in one of two stores, so that the same name can
 * be kept twice: mode 1 is the app's normal (credential-protected) storage, mode 2 the
 * device-protected storage (on systems before Android 7 that is the normal storage too).
 */
public class PreferenceBuilder {
    private final Context context;
    private final int mode;
    private String name;

    public PreferenceBuilder(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public PreferenceBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SharedPreferences build() {
        Context store = context;
        if (mode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            store = context.createDeviceProtectedStorageContext();
        }
        return store.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
