package com.weihua.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdario.control.init.ApplicationBase;

/**
 * The network state as the call (SIP) layer sees it: whether a connection is up and which kind
 * carries the call, 0 for none, 1 for Wi-Fi and 2 for mobile data (or any other kind).
 */
public final class NetState {

    private NetState() {
    }

    private static NetworkInfo activeInfo() {
        Context context = ApplicationBase.instance;
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean checkNetConnection() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /** 0 without a connection, 1 on Wi-Fi, 2 on mobile data or another kind. */
    public static int checkPhoneCallNetType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The kind of the network now in use, read again after a change (see {@link #checkPhoneCallNetType()}). */
    public static int netWorkChange() {
        return checkPhoneCallNetType();
    }
}
