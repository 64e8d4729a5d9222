/*
 * Wraps SharedPreferences for the app behind one shared instance. Reads go to DisplayUtils.getPref
 * with a prefs file name, usually prefName, which is built from the package name during
 * construction. Writes funnel through saveToPrefs, which picks the typed editor call, commits or
 * applies it, then repeats the same write through saveToPrefsLegacy. Because the instance is built
 * only once, the context and prefName captured at that moment serve every later call.
 */
package com.rensavio.obdario.commonlibrary.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.font.PrefsFile;

/**
 * Prefs帮助类
 */
public class PreferenceHelper {

    /**
     * Both are set once in the constructor; if AppContext.context is still null then, they stay
     * null for the life of the singleton, and every save prints a NullPointerException and writes
     * nothing.
     */
    private Context context;
    private String prefName;
    private static volatile PreferenceHelper instance;

    public PreferenceHelper() {
        context = AppContext.context;
        if (context != null) {
            // Example: a package named a.b gives the file name a.b_preferences.
            prefName = context.getPackageName() + "_preferences";
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads once it is published.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 应用独立的prefs
     */
    public String getStringInFile(String currPrefName,String key, String defaultValue) {
        String s = DisplayUtils.getPref(context, currPrefName, key, defaultValue);
        return s;
    }

    /**
     * 默认存在的prefs
     */
    public String getStringFromDefault(String key, String defaultValue) {
        // Passes an empty name, the same one putDefaultBoolean and putDefaultString write under,
        // so values stored by those methods are read back here.
        String s = DisplayUtils.getPref(context, "", key, defaultValue);
        return s;
    }

    /**
     * 获取Prefs string
     */
    public String getString(String key) {

        // getString, getLong and getInt use the fixed fallbacks "", 0 and 0; the Or variants take
        // a caller's fallback instead.
        String s = DisplayUtils.getPref(context, prefName, key, "");
        return s;
    }

    public long getLong(String key) {

        long l = DisplayUtils.getPref(context, prefName, key, 0l);
        return l;
    }

    public int getInt(String key) {

        int i = DisplayUtils.getPref(context, prefName, key, 0);

        return i;
    }

    public String getStringOr(String key, String defaultValue) {
        String s = DisplayUtils.getPref(context, prefName, key, defaultValue);
        return s;
    }

    /** See {@link #getStringOr}. */
    public String getString(String key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public int getIntOr(String key, int defaultValue) {
        int i = DisplayUtils.getPref(context, prefName, key, defaultValue);

        return i;
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        return DisplayUtils.getPref(context, prefName, key, defaultValue);
    }

    public long getLongOr(String key, long defaultValue) {

        long l = DisplayUtils.getPref(context, prefName, key, defaultValue);
        return l;
    }


    /**
     * Second write path, reached only from saveToPrefs after its own write has gone through, and
     * always with isAsync true. It follows the same type rules, but its PrefsFile is built with 2
     * instead of 1.
     */
    private void saveToPrefsLegacy(Context context, String prefsName, String key, Object prefValue, boolean isAsync) {
        try {
            if (context == null) {
                throw new NullPointerException("");
            }

            PrefsFile pf = new PrefsFile(context, 2);
            pf.setPrefName(prefsName);
            pf.setMode(Context.MODE_PRIVATE);

            SharedPreferences sharedPreferences = pf.getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (prefValue == null) {
                editor.remove(key);
                if (isAsync) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                return;
            }
            if (prefValue instanceof String) {
                editor.putString(key, (String) prefValue);
            } else if (prefValue instanceof Integer) {
                editor.putInt(key, (Integer) prefValue);
            } else if (prefValue instanceof Float) {
                editor.putFloat(key, (Float) prefValue);
            } else if (prefValue instanceof Double) {
                editor.putFloat(key, Float.valueOf(prefValue + ""));
            } else if (prefValue instanceof Boolean) {
                editor.putBoolean(key, (Boolean) prefValue);
            } else if (prefValue instanceof Long) {
                editor.putLong(key, (Long) prefValue);
            } else {
                editor.remove(key);
                if (isAsync) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                throw new IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
            }

            if (isAsync) {
                editor.apply();
            } else {
                editor.commit();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the editor call from the runtime type of prefValue: String, Integer, Float, Boolean
     * and Long map to their own put methods, Double is narrowed to float, null removes the key,
     * and any other type removes the key and throws. Every exception is caught and printed, so
     * callers never see a failure and get no result to check.
     */
    private void saveToPrefs(Context context, String prefsName, String key, Object prefValue, boolean isAsync) {

        try {
            // A null context becomes an exception so that the catch below handles it; nothing is
            // written to either file.
            if (context == null) {
                throw new NullPointerException("");
            }

            PrefsFile pf = new PrefsFile(context, 1);
            pf.setPrefName(prefsName);
            pf.setMode(Context.MODE_PRIVATE);

            SharedPreferences sharedPreferences = pf.getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Only putString and putDefaultString can pass null, since the other public writers
            // box primitives; this branch returns before the legacy write, so the removal reaches
            // only this file.
            if (prefValue == null) {
                editor.remove(key);
                if (isAsync) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                return;
            }
            if (prefValue instanceof String) {
                editor.putString(key, (String) prefValue);
            } else if (prefValue instanceof Integer) {
                editor.putInt(key, (Integer) prefValue);
            } else if (prefValue instanceof Float) {
                editor.putFloat(key, (Float) prefValue);
            } else if (prefValue instanceof Double) {
                // Converts through the decimal string, e.g. 0.1d becomes "0.1" and then 0.1f, so
                // digits beyond float precision are dropped.
                editor.putFloat(key, Float.valueOf(prefValue + ""));
            } else if (prefValue instanceof Boolean) {
                editor.putBoolean(key, (Boolean) prefValue);
            } else if (prefValue instanceof Long) {
                editor.putLong(key, (Long) prefValue);
            } else {
                // The removal is saved before throwing, so an unsupported value also erases the
                // old one; the throw skips the legacy write.
                editor.remove(key);
                if (isAsync) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                throw new IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
            }

            // apply queues the disk write and returns at once; commit writes before returning.
            if (isAsync) {
                editor.apply();
            } else {
                editor.commit();
            }
            // Mirrors the same key and value into the second PrefsFile, asynchronously whatever
            // isAsync was.
            saveToPrefsLegacy(context, prefsName, key, prefValue, true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 默认存在的prefs
     */
    public void putDefaultBoolean(String key, boolean value) {
        saveToPrefs(context, "", key, value, false);
    }

    /**
     * 默认存在的prefs
     */
    public void putDefaultString(String key, String value) {
        saveToPrefs(context, "", key, value, false);
    }


    public void putBoolean(String key, boolean value) {
        saveToPrefs(context, prefName, key, value, false);
    }

    public void putLong(String key, long value) {
        saveToPrefs(context, prefName, key, value, false);
    }

    /** See {@link #putBoolean}. */
    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** See {@link #putString}. */
    public void saveString(String key, String value) {
        putString(key, value);
    }

    /** See {@link #putString}. */
    public void setString(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        saveToPrefs(context, prefName, key, value, false);
    }

    public void putInt(String key, int value) {
        saveToPrefs(context, prefName, key, value, false);
    }

    /**
     * The Async writers differ from the plain ones only by using apply instead of commit for the
     * first write.
     */
    public void putLongAsync(String key, long value) {
        saveToPrefs(context, prefName, key, value, true);
    }

    public void putStringAsync(String key, String value) {
        saveToPrefs(context, prefName, key, value, true);
    }

    public void putBooleanAsync(String key, boolean value) {
        saveToPrefs(context, prefName, key, value, true);
    }

    public void putIntAsync(String key, int value) {
        saveToPrefs(context, prefName, key, value, true);
    }
}
