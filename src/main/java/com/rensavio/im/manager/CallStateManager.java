package com.rensavio.im.manager;

/**
 * Process-wide call state: isCalling tells whether a call is running, so that matching waits until
 * it ends. ChatActivity resets it when a chat screen opens.
 */
public class CallStateManager {

    private static final CallStateManager INSTANCE = new CallStateManager();

    /** True while a call is running. */
    public volatile boolean isCalling;

    private CallStateManager() {
    }

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    /** Back to the idle state: no call running. */
    public void reset() {
        isCalling = false;
    }
}
