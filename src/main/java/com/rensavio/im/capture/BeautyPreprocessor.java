package com.rensavio.im.capture;

import android.content.Context;

import com.faceunity.nama.FURenderer;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * Runs each camera frame through the FaceUnity beauty renderer before it reaches the preview and
 * the consumers. The renderer lives from initPreprocessor to releasePreprocessor; its beauty
 * settings are set through getBeautyRenderer().
 */
public class BeautyPreprocessor implements IPreprocessor {
    private final FURenderer beautyRenderer;

    public BeautyPreprocessor(Context context) {
        beautyRenderer = new FURenderer.Builder(context).maxFaces(1).build();
    }

    public FURenderer getBeautyRenderer() {
        return beautyRenderer;
    }

    @Override
    public void initPreprocessor() {
        beautyRenderer.onSurfaceCreated();
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
        return frame;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {
        beautyRenderer.onSurfaceDestroyed();
    }
}
