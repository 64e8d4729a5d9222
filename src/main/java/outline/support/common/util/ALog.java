package outline.support.common.util;

import com.google.gson.Gson;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

/**
 * Small helpers the emoji manager calls: log lines, builders for them, the current user's
 * preference values and JSON reading.
 */
public final class ALog {

    private static final String TAG = "ALog";
    private static final Gson GSON = new Gson();

    private ALog() {
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }

    /** Logs the exception with the text built so far and the given text after it. */
    public static void logException(Throwable e, StringBuilder builder, String text) {
        Logger.error(TAG, builder.append(text).append(e).toString());
    }

    public static void logJoined(String first, String second, String tag) {
        Logger.debug(tag, first + second);
    }

    /** The current user's value under the key the builder holds (the key gets the user id). */
    public static String getPrefString(StringBuilder key, PreferenceHelper prefs, String defaultValue) {
        return prefs.getStringOr(key.append(UserManager.getInstance().getUserId()).toString(), defaultValue);
    }

    public static Object fromJson(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }
}
