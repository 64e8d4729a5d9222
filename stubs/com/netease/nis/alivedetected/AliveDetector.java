// Stand-in for NetEase's liveness detection (com.netease.nis.alivedetected): the detector; no face check ever runs here, so a started detection reports that it could not start and never passes.
package com.netease.nis.alivedetected;

import android.content.Context;

public class AliveDetector {
    private static final AliveDetector INSTANCE = new AliveDetector();

    private DetectedListener listener;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    /** Reports a failed start: the listener gets onReady(false) and an error, never onPassed. */
    public void startDetect() {
        if (listener != null) {
            listener.onReady(false);
            listener.onError(-1, "活体检测不可用", "no liveness detector in this build");
        }
    }

    public void stopDetect() {
    }

    public void destroy() {
        listener = null;
    }
}
