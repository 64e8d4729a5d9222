package com.obdario.control.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdario.control.init.ApplicationBase;

import java.util.UUID;

/**
 * The identifiers of the device that the login and registration requests send: a stable id of
 * this installation (udid), and the phone's IMEI, IMSI and SIM state where the app may read them
 * ("" otherwise).
 */
public final class DeviceInfo {

    private static final String PREFS = "device_info";
    private static final String KEY_UDID = "udid";

    private DeviceInfo() {
    }

    private static Context context() {
        return ApplicationBase.instance;
    }

    /**
     * An id made once from the Android id (or a random one where that is missing) and kept, so it
     * stays the same for the installation.
     */
    public static synchronized String getUdid() {
        Context context = context();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String udid = prefs.getString(KEY_UDID, null);
        if (udid == null || udid.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            udid = androidId == null || androidId.isEmpty() || "9774d56d682e549c".equals(androidId)
                    ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            prefs.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }

    public static String getDeviceId() {
        return getUdid();
    }

    private static TelephonyManager telephony() {
        Context context = context();
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The IMEI, or "" without the phone permission or where the system refuses it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceImei() {
        return getImei();
    }

    /** The IMSI of the SIM, or "" as for the IMEI. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Whether a usable SIM card is in the phone. */
    public static boolean hasSim() {
        Context context = context();
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
