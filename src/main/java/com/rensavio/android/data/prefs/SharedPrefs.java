package com.rensavio.android.data.prefs;

import android.content.SharedPreferences;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.font.PrefsFile;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

/**
 * Preferences of the app: flags in the app's preferences file, and values in a named file (the
 * one the preference helpers read with that name).
 */
public class SharedPrefs {

    private static volatile SharedPrefs instance;

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs();
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        PreferenceHelper.getInstance().putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceHelper.getInstance().getBoolean(key, defaultValue);
    }

    /** Stores the value under the key in the named preferences file. */
    public void putString(String fileName, String key, String value) {
        PrefsFile file = new PrefsFile(AppContext.context, 1);
        file.setName(fileName);
        SharedPreferences prefs = file.getPreferences();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
