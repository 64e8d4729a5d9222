/*
 * Handles capture state callbacks for one AgoraCameraManager. After the first captured frame it
 * makes visible the preview that start set to alpha 0. On a capture error it logs the code and
 * message and stops the manager. Camera open and close events are ignored.
 */
package com.obdario.common.camera.agora;

import android.util.Log;

import io.agora.capture.video.camera.VideoCapture;

import java.util.List;

class CameraStateListener implements VideoCapture.VideoCaptureStateListener {

    final AgoraCameraManager manager;

    CameraStateListener(AgoraCameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public void onFirstCapturedFrame(int width, int height) {
        Log.i(AgoraCameraManager.TAG, "onFirstCapturedFrame: " + width + "x" + height);
        // previewView is read again when the delayed Runnable runs, 200 ms later, so the manager
        // must still hold it at that point.
        manager.previewView.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.previewView.setAlpha(1.0f);
            }
        }, 200);
    }

    @Override
    public void onCameraCaptureError(int error, String message) {
        Log.i(AgoraCameraManager.TAG, "onCameraCaptureError: error:" + error + " " + message);
        manager.stop();
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraOpen() {
    }

    @Override
    public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> supportedFpsRanges, VideoCapture.FrameRateRange requestedFpsRange) {
        return null;
    }
}
