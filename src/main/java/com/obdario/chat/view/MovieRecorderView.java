/*
 * Keeps a camera preview on a SurfaceView and records video with sound from it into an mp4 file.
 * The camera opens when the surface is created and is released when the surface is destroyed,
 * after any running recording is stopped. record and stop share the camera with a MediaRecorder:
 * the camera is unlocked for the recorder and locked again when the recorder is released. The
 * recording flag makes repeated record or stop calls do nothing.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a small video: record() starts writing an mp4 into the app's cache
 * folder, stop() ends it, getmVecordFile() gives the file of the last recording.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {
    private static final String TAG = "MovieRecorderView";

    private final SurfaceView surfaceView;
    private final SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * The file of the current or last recording. It is null before the first record, and it is set
     * back to null when stopping fails and the file is deleted.
     */
    private File mVecordFile;
    private boolean recording;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The push-buffers type is needed for camera preview on old Android versions; newer
        // versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recording is stopped first, so the recorder finishes with the camera before the
        // camera is released.
        stop();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() gives null when the device has no back-facing camera. The preview then
            // stays off, and record runs without a camera.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Turns the preview 90 degrees for a portrait screen. The recorder's orientation hint
            // uses the same 90.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera preview failed", e);
            // A failed preview releases the camera, so a later surfaceCreated or record can open
            // it again.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts recording into a new file; does nothing while a recording runs. */
    public void record() {
        if (recording) {
            return;
        }
        openCamera();
        // Prefers the external cache folder and falls back to the internal one when external
        // storage is unavailable.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        mVecordFile = new File(dir, "recording_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        if (camera != null) {
            // The camera must be unlocked before setCamera so the recorder can use it.
            // releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
        }
        // MediaRecorder needs this order: sources, then output format, then encoders and output
        // file, all before prepare. Any other order throws IllegalStateException.
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
            releaseRecorder();
        }
    }

    /** Ends the running recording; the file stays in getmVecordFile() unless stopping fails. */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
            mVecordFile.delete();
            mVecordFile = null;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset returns the recorder to its idle state before release. Locking the camera
            // gives it back to this view's preview.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    public File getmVecordFile() {
        return mVecordFile;
    }
}
