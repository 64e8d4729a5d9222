package com.obdario.common.util;

import android.content.Context;

import com.obdario.control.device.DeviceInfo;

/** Device identifiers for the login screens. */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Makes the installation's device id now (it is kept from then on), so the login requests that
     * send it need not make it.
     */
    public static void init(Context context) {
        DeviceInfo.getUdid();
    }
}
