// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the entry to the SDK's services, here served in-process (see com.netease.nimlib.inprocess.Server).
package com.netease.nimlib.sdk;

import com.netease.nimlib.inprocess.Server;

public final class NIMClient {
    private static final Server server = new Server();
    private static volatile boolean initialized;
    private static volatile boolean notificationShown = true;

    private NIMClient() {
    }

    public static void initSDK() {
        initialized = true;
    }

    public static void toggleNotification(boolean on) {
        notificationShown = on;
    }

    /** Throws IllegalStateException("SDK not initialized") before initSDK, as the SDK does. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (!initialized) {
            throw new IllegalStateException("SDK not initialized");
        }
        Object service = server.service(type);
        if (service == null) {
            throw new IllegalArgumentException("no service " + type.getName());
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return server.getStatus();
    }
}
