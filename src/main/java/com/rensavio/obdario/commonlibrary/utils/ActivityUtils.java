/*
 * Decides whether a context can still take screen updates: a null context, or an activity that is
 * finishing or destroyed, counts as gone.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;

/** Whether a screen is still there to be updated. */
public class ActivityUtils {

    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // Any context that is not an activity, such as the application context, is always reported
        // as still there.
        return false;
    }

    public static boolean isActivityGone(Context context) {
        return isActivityDestroyed(context);
    }

    public static boolean isInvalid(Context context) {
        return isActivityDestroyed(context);
    }
}
