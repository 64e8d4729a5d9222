// Stand-in for the Umeng statistics SDK (com.umeng): its log helper (no statistics are sent; an address is given back as it is).
package com.umeng.commonsdk.debug;

public final class UMLogUtils {
    private UMLogUtils() {
    }

    public static String makeUrl(String url) {
        return url == null ? "" : url;
    }
}
