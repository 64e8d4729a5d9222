// Stand-in for the Agora video capture framework (io.agora.capture): camera capture on android.hardware.Camera, shown in the local preview; each frame passes the preprocessor and reaches the off-screen consumers (no GL texture, nothing rendered).
package io.agora.capture.video.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.TextureView;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.ICaptureFrameConsumer;
import io.agora.capture.framework.modules.processors.IPreprocessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraVideoManager {
    /** GLES11Ext.GL_TEXTURE_EXTERNAL_OES: the format of camera frames. */
    private static final int TEXTURE_OES = 0x8D65;
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final VideoChannel.ChannelContext channelContext;
    private final List<ICaptureFrameConsumer> offScreenConsumers = new CopyOnWriteArrayList<>();
    private IPreprocessor preprocessor;
    private VideoCapture.VideoCaptureStateListener stateListener;
    private TextureView localPreview;
    private int width = 1280;
    private int height = 720;
    private int frameRate = 24;
    /** 0: front camera, 1: back camera. */
    private int facing;
    /** 0: mirrored for the front camera only, 1: always mirrored, 2: never. */
    private int mirrorMode;
    private Camera camera;
    private int rotation;
    private boolean firstFrame;

    public CameraVideoManager(Context context) {
        channelContext = new VideoChannel.ChannelContext(context.getApplicationContext());
    }

    public void setPreprocessor(IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
        applyMirror();
    }

    public void setLocalPreviewMirror(int mode) {
        this.mirrorMode = mode;
        applyMirror();
    }

    public void setLocalPreview(TextureView view) {
        localPreview = view;
        applyMirror();
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.stateListener = listener;
    }

    public void attachOffScreenConsumer(ICaptureFrameConsumer consumer) {
        if (!offScreenConsumers.contains(consumer)) {
            offScreenConsumers.add(consumer);
        }
    }

    public void detachOffScreenConsumer(ICaptureFrameConsumer consumer) {
        offScreenConsumers.remove(consumer);
    }

    public void startCapture() {
        if (camera != null) {
            return;
        }
        int wanted = facing == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            captureError(1, "no camera facing " + facing);
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            captureError(2, "camera open failed: " + e.getMessage());
            return;
        }
        rotation = info.orientation;
        try {
            configure(camera);
        } catch (RuntimeException e) {
            // The camera keeps its own settings.
        }
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
        firstFrame = true;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                deliverFrame(cam);
            }
        });
        if (stateListener != null) {
            stateListener.onCameraOpen();
        }
        if (localPreview != null && localPreview.isAvailable()) {
            startPreview(localPreview.getSurfaceTexture());
        } else if (localPreview != null) {
            localPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
                    startPreview(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    stopCapture();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        } else {
            startPreview(null);
        }
    }

    public void stopCapture() {
        if (camera == null) {
            return;
        }
        Camera cam = camera;
        camera = null;
        cam.setPreviewCallback(null);
        cam.stopPreview();
        cam.release();
        if (preprocessor != null) {
            preprocessor.releasePreprocessor(channelContext);
        }
        if (stateListener != null) {
            stateListener.onCameraClosed();
        }
    }

    private void startPreview(SurfaceTexture surface) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopCapture();
            captureError(3, "camera preview failed: " + e.getMessage());
        }
    }

    /** The supported preview size nearest the picture size, and a frame-rate range for the frame rate. */
    private void configure(Camera cam) {
        Camera.Parameters parameters = cam.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - width) + Math.abs(size.height - height)
                        < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null && !ranges.isEmpty()) {
            List<VideoCapture.FrameRateRange> supported = new ArrayList<>();
            for (int[] range : ranges) {
                supported.add(new VideoCapture.FrameRateRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
            }
            VideoCapture.FrameRateRange requested = new VideoCapture.FrameRateRange(frameRate * 1000, frameRate * 1000);
            VideoCapture.FrameRateRange chosen = stateListener != null
                    ? stateListener.onSelectCameraFpsRange(supported, requested) : null;
            if (chosen == null) {
                chosen = supported.get(0);
                for (VideoCapture.FrameRateRange range : supported) {
                    if (Math.abs(range.max - requested.max) < Math.abs(chosen.max - requested.max)) {
                        chosen = range;
                    }
                }
            }
            parameters.setPreviewFpsRange(chosen.min, chosen.max);
        }
        cam.setParameters(parameters);
    }

    private void deliverFrame(Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (firstFrame) {
            firstFrame = false;
            if (stateListener != null) {
                stateListener.onFirstCapturedFrame(size.width, size.height);
            }
        }
        // The preview bytes are dropped and each frame carries texture id 0 and an identity
        // transform, so preprocessors and consumers get no picture, unlike the Agora framework,
        // whose frames carry the camera image in an OES texture.
        VideoCaptureFrame frame = new VideoCaptureFrame(new VideoCaptureFormat(size.width, size.height, TEXTURE_OES),
                0, rotation, SystemClock.elapsedRealtime(), IDENTITY.clone());
        if (preprocessor != null) {
            frame = preprocessor.onPreProcessFrame(frame, channelContext);
        }
        if (frame == null) {
            return;
        }
        for (ICaptureFrameConsumer consumer : offScreenConsumers) {
            consumer.onConsumeFrame(frame, channelContext);
        }
    }

    private void captureError(int error, String message) {
        if (stateListener != null) {
            stateListener.onCameraCaptureError(error, message);
        }
    }

    private void applyMirror() {
        if (localPreview == null) {
            return;
        }
        boolean mirrored = mirrorMode == 1 || (mirrorMode == 0 && facing == 0);
        localPreview.setScaleX(mirrored ? -1f : 1f);
    }
}
