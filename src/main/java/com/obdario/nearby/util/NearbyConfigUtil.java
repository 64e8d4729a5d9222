package com.obdario.nearby.util;

import com.obdario.common.entity.CDEBean;
import com.obdario.control.init.ApplicationBase;

/**
 * The nearby pages' switches from the app configuration.
 */
public final class NearbyConfigUtil {

    private NearbyConfigUtil() {
    }

    /** "1" when the fate list's video cards show the mute button (config is_main_show_mute). */
    public static String getMuteSwitch() {
        CDEBean.Config config = ApplicationBase.getCdeBean() == null ? null : ApplicationBase.getCdeBean().getConfig();
        return config == null ? "" : config.getIs_main_show_mute();
    }

    /**
     * "1" when the app must start nothing while in the background (config not_start_service_with_bg);
     * the fate list then plays no music from the background.
     */
    public static String getSwitchValue() {
        return ApplicationBase.getAppConfig() == null ? "" : ApplicationBase.getAppConfig().getNot_start_service_with_bg();
    }
}
