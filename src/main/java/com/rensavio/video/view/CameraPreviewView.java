package com.rensavio.video.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rensavio.android.data.db.dao.DisplayUtils;

/**
 * Shows the preview of a camera handed over by setCamera. The preview starts once both the camera
 * and the surface are there; the view keeps the width/height ratio set by setViewWHRatio.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreviewView";

    /** Told about the preview's life; setupPreviewBuffers runs right before each preview start. */
    public interface PreviewListener {
        void onPreviewReady();

        void onCameraStateChanged(boolean error);

        void onPreviewStopped();

        void setupPreviewBuffers();
    }

    private PreviewListener previewListener;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady = false;
    private boolean previewing = false;
    /** width / height; 0 keeps the measured size */
    private float viewWHRatio = 0;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /** Takes over an opened camera; its preview starts as soon as the surface exists. */
    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
        startPreview();
    }

    /** Stops the preview and releases the camera held. */
    public void releaseCamera() {
        Camera c = camera;
        camera = null;
        if (c == null) {
            return;
        }
        try {
            c.setPreviewCallback(null);
            if (previewing) {
                c.stopPreview();
            }
        } catch (Exception e) {
            Log.w(TAG, "stop preview failed", e);
        }
        c.release();
        previewing = false;
        if (previewListener != null) {
            previewListener.onPreviewStopped();
        }
    }

    /** Width divided by height of the view, e.g. 0.75 for a 480x640 preview. */
    public void setViewWHRatio(float ratio) {
        if (ratio <= 0 || ratio == viewWHRatio) {
            return;
        }
        viewWHRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWHRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / viewWHRatio));
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            if (getContext() instanceof Activity) {
                camera.setDisplayOrientation(DisplayUtils.getDisplayRotation((Activity) getContext(), cameraId, camera));
            }
            camera.setPreviewDisplay(getHolder());
            if (previewListener != null) {
                previewListener.setupPreviewBuffers();
            }
            camera.startPreview();
            previewing = true;
            if (previewListener != null) {
                previewListener.onPreviewReady();
            }
        } catch (Exception e) {
            Log.w(TAG, "start preview failed", e);
            if (previewListener != null) {
                previewListener.onCameraStateChanged(true);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.w(TAG, "stop preview failed", e);
            }
            previewing = false;
            if (previewListener != null) {
                previewListener.onPreviewStopped();
            }
        }
    }
}
