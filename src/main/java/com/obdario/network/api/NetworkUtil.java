/*
 * Answers network questions from ConnectivityManager's active network. activeInfo finds that
 * network, and uses the application instance when no Context is given. Each isNetworkAvailable,
 * isNetworkConnected, isAvailable, isConnected, isConnectedWithTip and checkNetwork overload ends
 * in isNetworkAvailable(Context). The showTip variants also show a toast when nothing is
 * connected. getNetworkType maps the platform type to the private TYPE_* codes that isWifi
 * compares. getMacAddress reads the wlan0 interface through java.net instead.
 */
package com.obdario.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdario.control.init.ApplicationBase;
import com.rensavio.android.sdk.helper.toast.ToastUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * The device's network state: whether a connection is up (optionally telling the user when it is
 * not), its kind, and the Wi-Fi MAC address that the device fingerprint sends.
 */
public final class NetworkUtil {

    /** No connection. */
    private static final int TYPE_NONE = 0;
    /**
     * Codes returned by getNetworkType. TYPE_OTHER covers every platform network type other than
     * Wi-Fi and mobile.
     */
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;
    private static final int TYPE_OTHER = 3;

    private static final String NO_NETWORK_TIP = "网络异常，请检查网络";

    private NetworkUtil() {
    }

    /**
     * Returns null when neither the given Context nor ApplicationBase.instance is set, when the
     * system service is missing, or when there is no active network. Callers treat null as
     * offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        Context c = context != null ? context : ApplicationBase.instance;
        if (c == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network can be active but not yet connected, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // The cast makes the Context overload explicit. activeInfo then falls back to the
        // application instance for the null.
        return isNetworkAvailable((Context) null);
    }

    /** Whether a connection is up; with {@code showTip}, a toast tells the user when it is not. */
    public static boolean isNetworkAvailable(boolean showTip) {
        boolean available = isNetworkAvailable();
        if (!available && showTip) {
            ToastUtils.show(NO_NETWORK_TIP);
        }
        return available;
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected(boolean showTip) {
        return isNetworkAvailable(showTip);
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable(boolean showTip) {
        return isNetworkAvailable(showTip);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnectedWithTip(boolean showTip) {
        return isNetworkAvailable(showTip);
    }

    public static boolean checkNetwork(boolean showTip) {
        return isNetworkAvailable(showTip);
    }

    public static boolean isWifi() {
        return getNetworkType() == TYPE_WIFI;
    }

    /** {@link #TYPE_NONE} without a connection, else Wi-Fi, mobile or another kind. */
    public static int getNetworkType() {
        NetworkInfo info = activeInfo(null);
        // An active Wi-Fi network that is still connecting returns TYPE_NONE, not TYPE_WIFI, which
        // matches isNetworkAvailable.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    /** The Wi-Fi interface's MAC address as "aa:bb:cc:dd:ee:ff", or "" when it can't be read. */
    public static String getMacAddress() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws the
            // NullPointerException caught below.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0, in any letter case, is read, and the first match
                // ends the method either way.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking turns the signed byte into 0..255, so byte -6 prints as "fa". Bytes
                    // are joined with colons.
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces to read
        }
        return "";
    }

    public static String getMac() {
        return getMacAddress();
    }
}
