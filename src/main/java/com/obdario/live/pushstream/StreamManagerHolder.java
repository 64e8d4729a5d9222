/*
 * Holds one shared PushStreamManager in a static field; getInstance returns null until setInstance
 * is called, and setting null clears it.
 */
package com.obdario.live.pushstream;

public class StreamManagerHolder {

    private static PushStreamManager instance;

    public static PushStreamManager getInstance() {
        return instance;
    }

    public static void setInstance(PushStreamManager streamManager) {
        instance = streamManager;
    }
}
