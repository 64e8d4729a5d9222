package com.rensavio.obdario.commonlibrary.status;

/**
 * Whether the app went through its normal start in this process (1) or a screen was restored
 * after the process was killed without it (-1); screens then restart the app from its main page.
 */
public class AppStatusManager {

    public static final int STATUS_KILLED = -1;
    public static final int STATUS_NORMAL = 1;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int status = STATUS_NORMAL;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
