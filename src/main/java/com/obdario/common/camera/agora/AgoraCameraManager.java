/*
 * Runs camera capture through a beauty preprocessor and shows its preview in a FrameLayout
 * supplied by the caller. init configures the CameraVideoManager from CameraVideoManagerProvider
 * (1280x720, 24 fps, facing 0, preview mirror 0), creates the TextureView preview once and takes
 * the beauty renderer from the preprocessor. setContainer and then start move the preview into the
 * container at alpha 0 and begin capture. CameraStateListener makes the preview visible after the
 * first frame and calls stop on capture errors. Before init, start only sets the started flag,
 * because the camera manager and the preview are assigned in init.
 */
package com.obdario.common.camera.agora;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.im.avchat.CameraVideoManagerProvider;
import com.rensavio.im.capture.BeautyPreprocessor;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.obdario.common.player.BeautyModelDownloader;

import io.agora.capture.video.camera.CameraVideoManager;

public class AgoraCameraManager implements CameraControl {
    /**
     * Also used as the log tag by CameraStateListener.
     */
    static final String TAG = "AgoraCameraManager";
    /**
     * Package-private so that CameraStateListener can make it visible; it is created in the first
     * init and reused by later inits.
     */
    TextureView previewView;
    private CameraVideoManager cameraManager;
    private FrameLayout container;
    private Context context;
    // 是否执行开启流程
    private boolean started;
    /**
     * Filled from the BeautyPreprocessor on the first init that yields one, and kept from then on.
     */
    private com.faceunity.nama.FURenderer faceUnityNama;

    public AgoraCameraManager(Context context) {
        this.context = context;
    }

    public void start() {
        // A second start stops the running capture first, so startCapture is never issued while
        // the flag says capture is already running.
        if (started) {
            stop();
        }
        started = true;
        // A View can have only one parent, and addView throws IllegalStateException for a child
        // that is still attached, so the preview is detached from any earlier parent first.
        if (previewView != null && previewView.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        if (container != null && previewView != null) {
            container.removeAllViews();
            container.addView(previewView);
            // The preview stays invisible until CameraStateListener sets alpha to 1, 200 ms after
            // the first captured frame.
            previewView.setAlpha(0f);
        }
        if (cameraManager != null) {
            cameraManager.startCapture();
        }
        if (faceUnityNama != null) {
            // onSurfaceCreated goes through the renderer's queueEvent instead of being called on
            // the thread that called start.
            faceUnityNama.queueEvent(new Runnable() {
                @Override
                public void run() {
                    faceUnityNama.onSurfaceCreated();
                }
            });
        }
    }

    /**
     * Only capture stops; the preview stays in the container and the renderer is left alone.
     */
    public void stop() {
        started = false;
        if (cameraManager != null) {
            cameraManager.stopCapture();
        }
    }

    public void init(BeautyLevelData data) {
        // FURenderer is set up and its AI models are loaded before the preprocessor that carries
        // the renderer is built.
        Context appContext = context.getApplicationContext();
        com.faceunity.nama.FURenderer.initFURenderer(appContext);
        com.faceunity.nama.FURenderer.initAiModels(context, BeautyModelDownloader.getInstance().resolveLocalPath("model"));
        BeautyPreprocessor preprocessor = new BeautyPreprocessor(appContext);
        // Every init call replaces the preprocessor, the capture settings and the state listener
        // on the manager returned here.
        cameraManager = CameraVideoManagerProvider.getInstance(appContext).getCameraVideoManager();
        cameraManager.setPreprocessor(preprocessor);
        cameraManager.setPictureSize(1280, 720);
        int fps = 24;
        cameraManager.setFrameRate(fps);
        cameraManager.setFacing(0);
        cameraManager.setLocalPreviewMirror(0);
        if (previewView == null) {
            // Built with AppContext.context, not the constructor's context.
            previewView = new TextureView(AppContext.context);
        }
        cameraManager.setLocalPreview(previewView);
        if (faceUnityNama == null) {
            // The cast relies on the BeautyPreprocessor set as the preprocessor above.
            faceUnityNama = ((BeautyPreprocessor) cameraManager.getPreprocessor()).getBeautyRenderer();
        }
        // A null data argument leaves the current beauty settings unchanged.
        if (faceUnityNama != null && data != null) {
            BeautyConfig.setBeautyData(faceUnityNama, data);
        }
        cameraManager.setCameraStateListener(new CameraStateListener(this));
    }

    /**
     * Because context becomes null, an init after destroy throws NullPointerException at
     * getApplicationContext.
     */
    public void destroy() {
        stop();
        context = null;
    }

    /**
     * The container is read only in start, so it must be set before start to take effect.
     */
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public com.faceunity.nama.FURenderer getFaceUnityNama() {
        return faceUnityNama;
    }
}
