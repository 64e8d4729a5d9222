// Stand-in for the Agora video capture framework (io.agora.capture): the camera capture's state listener and frame-rate range types.
package io.agora.capture.video.camera;

import java.util.List;

public abstract class VideoCapture {

    /** Frame rates in frames per second times 1000, as the camera gives them. */
    public static class FrameRateRange {
        public int min;
        public int max;

        public FrameRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        void onCameraOpen();

        void onCameraClosed();

        /** Returns the range to use, or null for the one nearest the requested one. */
        FrameRateRange onSelectCameraFpsRange(List<FrameRateRange> supportedFpsRanges, FrameRateRange requestedFpsRange);
    }
}
