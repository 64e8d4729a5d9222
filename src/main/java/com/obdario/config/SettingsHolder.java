/*
 * Keeps one lazily created, process-wide holder of a single string setting, built under
 * double-checked locking.
 */
package com.obdario.config;

public class SettingsHolder {
    private String setting;
    private static volatile SettingsHolder volatileInstance;

    public static SettingsHolder getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (volatileInstance == null) {
            synchronized (SettingsHolder.class) {
                if (volatileInstance == null) {
                    volatileInstance = new SettingsHolder();
                }
            }
        }
        return volatileInstance;
    }

    private SettingsHolder() {
        setting = "";
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }
}
