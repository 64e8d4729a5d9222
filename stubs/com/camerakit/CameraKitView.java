package com.camerakit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Stand-in for CameraKit's CameraKitView (no registry serves CameraKit), on android.hardware.Camera:
 * a camera preview that takes still pictures (JPEG). The activity forwards its life cycle:
 * {@link #onStart()} opens the camera (asking for the camera permission first when it is not
 * granted), {@link #onResume()} shows the preview, {@link #onPause()} stops it and
 * {@link #onStop()} frees the camera; {@link #onRequestPermissionsResult} opens it once the
 * permission is given.
 */
@SuppressWarnings("deprecation")
public class CameraKitView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /** The request code of the camera permission request this view makes. */
    private static final int PERMISSION_REQUEST_CODE = 99107;

    private final SurfaceView surfaceView;
    private int facing = FACING_BACK;
    private Camera camera;
    private boolean started;
    private boolean resumed;
    private boolean surfaceReady;

    public CameraKitView(Context context) {
        this(context, null);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStart() {
        started = true;
        if (hasCameraPermission()) {
            openCamera();
        } else if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
    }

    public void onResume() {
        resumed = true;
        startPreview();
    }

    public void onPause() {
        resumed = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void onStop() {
        started = false;
        releaseCamera();
    }

    /** Opens the camera when the permission this view asked for was granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || !started) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                startPreview();
                return;
            }
        }
    }

    public int getFacing() {
        return facing;
    }

    /** {@link #FACING_BACK} or {@link #FACING_FRONT}; an open camera is switched at once. */
    public void setFacing(int facing) {
        this.facing = facing;
        if (camera != null) {
            releaseCamera();
            openCamera();
            startPreview();
        }
    }

    /** Takes a picture and hands its JPEG bytes to callback; nothing happens while no camera is open. */
    public void captureImage(final ImageCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    if (callback != null) {
                        callback.onImage(CameraKitView.this, data);
                    }
                    if (camera != null && resumed) {
                        camera.startPreview();
                    }
                }
            });
        } catch (RuntimeException e) {
            // a picture is still being taken or the preview is not running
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
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    camera = null;
                }
                return;
            }
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || !resumed) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // the preview surface went away meanwhile
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Receives a taken picture. */
    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }
}
