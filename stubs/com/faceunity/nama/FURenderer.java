// Stand-in for FaceUnity Nama (com.faceunity.nama): the beauty renderer (a renderer stand-in: it keeps its settings and runs queued work on its own render thread, but loads no model and alters no frames).
package com.faceunity.nama;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FURenderer {
    private static Context appContext;
    private static String aiModelDir;

    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fu-render");
        t.setDaemon(true);
        return t;
    });
    private final FaceBeautyModule faceBeautyModule = new FaceBeautyModule();
    private final int authPackId;
    private final int maxFaces;
    private final String graphicsDir;
    private final int cameraFacing;
    private volatile boolean surfaceCreated;

    private FURenderer(Builder builder) {
        authPackId = builder.authPackId;
        maxFaces = builder.maxFaces;
        graphicsDir = builder.graphicsDir;
        cameraFacing = builder.cameraFacing;
    }

    public static void initFURenderer(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Where the AI models lie (none is loaded here). */
    public static void initAiModels(Context context, String modelDir) {
        aiModelDir = modelDir;
    }

    public FaceBeautyModule getFaceBeautyModule() {
        return faceBeautyModule;
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    /** Runs event on the render thread. */
    public void queueEvent(Runnable event) {
        renderThread.execute(event);
    }

    public static class Builder {
        private final Context context;
        private int authPackId;
        private int maxFaces = 1;
        private String graphicsDir;
        private int cameraFacing = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAuthPackId(int authPackId) {
            this.authPackId = authPackId;
            return this;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder setGraphicsDir(String graphicsDir) {
            this.graphicsDir = graphicsDir;
            return this;
        }

        /** 1 front camera, 0 back. */
        public Builder setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
