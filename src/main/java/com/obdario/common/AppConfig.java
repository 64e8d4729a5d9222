package com.obdario.common;

import com.weihua.tools.AppTool;

/**
 * The app's own configuration as the screens show it.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The installed version, as the settings screen shows it ("当前版本" and the version name). */
    public String getVersionText() {
        return "当前版本" + AppTool.getVersionName();
    }
}
