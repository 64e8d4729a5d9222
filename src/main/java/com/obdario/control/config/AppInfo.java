package com.obdario.control.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppUtils;

/**
 * What the app tells the server about itself: the distribution channel it was built for and its
 * version name.
 */
public class AppInfo {

    /** The manifest meta-data that names the distribution channel. */
    private static final String CHANNEL_META_DATA = "UMENG_CHANNEL";

    private static String channel;

    /** The distribution channel from the manifest's meta-data; "" when the app names none. */
    public static synchronized String getChannel() {
        if (channel == null) {
            String value = "";
            ApplicationBase app = ApplicationBase.instance;
            if (app != null) {
                try {
                    ApplicationInfo info = app.getPackageManager()
                            .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = info.metaData;
                    Object meta = metaData == null ? null : metaData.get(CHANNEL_META_DATA);
                    value = meta == null ? "" : String.valueOf(meta);
                } catch (PackageManager.NameNotFoundException e) {
                    value = "";
                }
                channel = value;
            }
            return value;
        }
        return channel;
    }

    /** The version name, as the user agent gives it. */
    public static String getVersion() {
        return AppUtils.getVersionName();
    }
}
