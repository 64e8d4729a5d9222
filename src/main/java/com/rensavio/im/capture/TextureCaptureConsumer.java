/*
 * Feeds camera frames, which CameraVideoManager delivers as GPU textures, into an Agora
 * IVideoFrameConsumer, acting both as a capture-pipeline consumer and as a custom video source.
 * The source lifecycle drives it: onInitialize keeps the consumer and attaches this object to the
 * manager's off-screen output, onStart opens the gate, onStop closes it and drops the consumer,
 * and onDispose detaches. Frames that arrive while the gate is closed or no consumer is held are
 * dropped.
 */
package com.rensavio.im.capture;

import android.opengl.GLES20;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.ICaptureFrameConsumer;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

public class TextureCaptureConsumer implements ICaptureFrameConsumer, IVideoSource {
    /**
     * Volatile so that lifecycle calls and frame delivery, which may run on different threads, see
     * each other's writes without locking.
     */
    private volatile boolean started;
    private volatile IVideoFrameConsumer consumer;
    private final CameraVideoManager cameraVideoManager;

    public TextureCaptureConsumer(CameraVideoManager cameraVideoManager) {
        this.cameraVideoManager = cameraVideoManager;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }

    @Override
    public int getCaptureType() {
        return MediaIO.CaptureType.CAMERA.intValue();
    }

    @Override
    public int getContentHint() {
        return 0;
    }

    @Override
    public void onConsumeFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        if (started) {
            // Agora pixel format: 10 = 2D texture, 11 = OES texture
            int texType = outFrame.format.getTexFormat() == GLES20.GL_TEXTURE_2D
                    ? 10
                    : 11;

            if (consumer != null) {
                consumer.consumeTextureFrame(outFrame.textureId, texType, outFrame.format.getWidth(), outFrame.format.getHeight(),
                        outFrame.rotation, outFrame.timestamp, outFrame.textureTransform );
            }
        }
    }

    @Override
    public void onDispose() {
        cameraVideoManager.detachOffScreenConsumer(this);
        started = false;
        consumer =null;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        cameraVideoManager.attachOffScreenConsumer(this);
        return true;
    }
    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        // Clearing the consumer means a later onStart alone delivers nothing; frames resume only
        // after onInitialize supplies a consumer again.
        started = false;
        consumer = null;
    }
}
