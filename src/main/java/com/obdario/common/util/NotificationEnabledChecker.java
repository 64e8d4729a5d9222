/*
 * Reports whether the app may post notifications. On Android N and later it asks
 * NotificationManagerCompat. On older versions it calls AppOpsManager.checkOpNoThrow through
 * reflection, passing the OP_POST_NOTIFICATION op, the app's uid and its package name. Any
 * reflection failure leaves the answer at true.
 */
package com.obdario.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationEnabledChecker {

    public static boolean isNotificationEnabled() {
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isOpened = NotificationManagerCompat.from(ApplicationBase.instance).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) ApplicationBase.instance.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = ApplicationBase.instance.getApplicationInfo();
            String pkg = ApplicationBase.instance.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored
                // and the field's int value comes back.
                int value = (int) opPostNotificationValue.get(Integer.class);
                int result = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                // Only MODE_ALLOWED counts as enabled. An ignored, errored or default mode gives
                // false.
                isOpened = (result == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
            }
        }
        return isOpened;
    }

}
