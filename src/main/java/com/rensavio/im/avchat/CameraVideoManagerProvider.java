package com.rensavio.im.avchat;

import android.content.Context;

import io.agora.capture.video.camera.CameraVideoManager;

/**
 * The one camera capture manager of the app: calls and live beauty previews share the camera, so
 * every user asks this provider for it.
 */
public class CameraVideoManagerProvider {
    private static CameraVideoManagerProvider instance;
    private final CameraVideoManager cameraVideoManager;

    private CameraVideoManagerProvider(Context context) {
        cameraVideoManager = new CameraVideoManager(context.getApplicationContext());
    }

    public static synchronized CameraVideoManagerProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CameraVideoManagerProvider(context);
        }
        return instance;
    }

    public CameraVideoManager getCameraVideoManager() {
        return cameraVideoManager;
    }
}
