package com.weihua.tools

import android.content.Context
import android.content.SharedPreferences
import com.obdario.control.init.ApplicationBase

/**
 * The app's key-value store for the login session and small settings (user id, token, switches).
 * One instance per process, kept on the application context.
 */
class SharePreferenceHelp private constructor(context: Context) {

    private val prefs: SharedPreferences =
        (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The stored string, or "" when the key is missing. */
    fun getStringValue(key: String?): String = prefs.getString(key, "") ?: ""

    fun getStringValue(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    fun setStringValue(key: String?, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    /** Three strings stored in one commit, as the sign-in steps keep area, user name and password. */
    fun setStringValue(key1: String?, value1: String?, key2: String?, value2: String?, key3: String?, value3: String?) {
        prefs.edit().putString(key1, value1).putString(key2, value2).putString(key3, value3).commit()
    }

    fun getBooleanValue(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /** The stored switch, or false when the key is missing. */
    fun getBooleanValue(key: String?): Boolean = prefs.getBoolean(key, false)

    fun setBooleanValue(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun getIntValue(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    /** The stored number, or 0 when the key is missing. */
    fun getIntValue(key: String?): Int = prefs.getInt(key, 0)

    fun setIntValue(key: String?, value: Int) {
        prefs.edit().putInt(key, value).commit()
    }

    /** The stored number (e.g. a timestamp), or 0 when the key is missing. */
    fun getLongValue(key: String?): Long = prefs.getLong(key, 0L)

    fun setLongValue(key: String?, value: Long) {
        prefs.edit().putLong(key, value).commit()
    }

    /** Written in the background (apply), for values read later such as timestamps. */
    fun setLongValueAsync(key: String?, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String?) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private const val PREFS_NAME = "weihua_share_prefs"

        @Volatile
        private var instance: SharePreferenceHelp? = null

        /** One store for the application; a fragment's field may ask before it has an activity (null). */
        @JvmStatic
        fun getInstance(context: Context?): SharePreferenceHelp =
            instance ?: synchronized(this) {
                instance ?: SharePreferenceHelp(context ?: ApplicationBase.instance).also { instance = it }
            }

        /** The store of the running application. */
        fun getStringValue(key: String?): String = getInstance(ApplicationBase.instance).getStringValue(key)

        fun setStringValue(key: String?, value: String?) {
            getInstance(ApplicationBase.instance).setStringValue(key, value)
        }
    }
}
