package com.rensavio.obdario.commonlibrary.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * One preferences file of the app. Store 1 is the current file, read by the helpers; store 2 is
 * the legacy copy the writers keep beside it ("&lt;name&gt;_legacy"). A blank name stands for
 * the app's default preferences file.
 */
public class PrefsFile {

    static final int STORE_CURRENT = 1;
    static final int STORE_LEGACY = 2;

    private final Context context;
    private final int store;
    private String name;
    private int mode = Context.MODE_PRIVATE;

    public PrefsFile(Context context, int store) {
        this.context = context;
        this.store = store;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefName(String name) {
        setName(name);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The file name in use. */
    String fileName() {
        String base = TextUtils.isEmpty(name) ? context.getPackageName() + "_preferences" : name;
        return store == STORE_LEGACY ? base + "_legacy" : base;
    }

    /** The preferences of the file; null without a context or when they cannot be opened. */
    public SharedPreferences getPreferences() {
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(fileName(), mode);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public SharedPreferences getSharedPreferences() {
        return getPreferences();
    }
}
