package com.wifi;

import com.obdario.network.api.NetworkUtil;

/** The Wi-Fi state that requests report: 1 while the device is on Wi-Fi, else 0. */
public final class BBB {

    private BBB() {
    }

    public static int wifiCheck() {
        return NetworkUtil.isWifi() ? 1 : 0;
    }
}
