// Stand-in for the Agora video capture framework (io.agora.capture): one captured frame: format, texture, rotation, time and texture transform.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    /** 0: the frame has no GL texture (nothing is rendered). */
    public int textureId;
    public int rotation;
    /** Milliseconds. */
    public long timestamp;
    public float[] textureTransform;

    public VideoCaptureFrame(VideoCaptureFormat format, int textureId, int rotation, long timestamp, float[] textureTransform) {
        this.format = format;
        this.textureId = textureId;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.textureTransform = textureTransform;
    }
}
