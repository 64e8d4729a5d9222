/*
 * Provides a SurfaceView that serves as an Agora video sink. Its IVideoSink lifecycle calls
 * (initialize, start, stop, dispose) and format queries are passed to an internal
 * BaseVideoRenderer bound to this view. Byte-array, byte-buffer and texture frames delivered
 * straight to the sink are only logged. Buffer type and pixel format must be set through the
 * setters before the SDK queries them, otherwise the getters throw. The single-argument
 * constructor also makes sure a file exists at videoPath.
 */
package com.rensavio.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.service.VideoDataCallback;
import com.rensavio.obdario.commonlibrary.font.PathConstant;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.mediaio.BaseVideoRenderer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.utils.ThreadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class RensaVioAgoraSurfaceView extends SurfaceView implements IVideoSink, SurfaceHolder.Callback {

    /**
     * Class simple name. It serves as both the renderer's name and the log tag.
     */
    private static final String TAG = RensaVioAgoraSurfaceView.class.getSimpleName();

    /**
     * Created in the field initializer, so both constructors can bind it before any sink callback
     * arrives.
     */
    private BaseVideoRenderer renderer = new BaseVideoRenderer(TAG);
    /**
     * glDrawer and textureIds are optional. onInitialize passes them to the renderer only when
     * both are non-null, and otherwise passes only eglContext.
     */
    private RendererCommon.GlDrawer glDrawer;
    private EglBase.Context eglContext;
    private int[] textureIds;
    private boolean isLocal;

    public RensaVioAgoraSurfaceView(Context context) {
        super(context);
        // Binds the renderer to this view. Both arguments are this object, which is the
        // SurfaceView and also the SurfaceHolder.Callback.
        renderer.setRenderView(this, this);

        // videoPath is already set here, because field initializers run before the constructor
        // body even though the declaration appears below.
        if (!CommonUtils.exists(videoPath)) { // 无视频文件, 先创建
            try {
                new File(videoPath).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opening in append mode and closing at once keeps any existing contents. Failures
            // here and in the create step are only printed.
            new FileOutputStream(videoPath, true).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from PathConstant.basePath. Only the single-argument constructor touches this file.
     */
    String videoPath = PathConstant.basePath+ "/test.mp4";


    @Override
    public void consumeByteArrayFrame(byte[] bytes, int frameFormat, int frameWidth, int frameHeight, int frameRotation, long frameTimestamp) {

        AppUtils.logIntPair("consumeByteArrayFrame,format:", frameFormat, TAG);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer byteBuffer, int frameFormat, int frameWidth, int frameHeight, int frameRotation, long frameTimestamp) {
        AppUtils.logIntPair("consumeByteBufferFrame,format:", frameFormat, TAG);
    }

    @Override
    public void consumeTextureFrame(int textureId, int frameFormat, int frameWidth, int frameHeight, int frameRotation, long frameTimestamp, float[] transformMatrix) {
        Logger.debug(TAG, "consumeTextureFrame");
    }

    @Override
    public int getBufferType() {
        // The renderer returns -1 when setBufferType was never called. That case is rejected with
        // an exception instead of being returned.
        int bufferType = renderer.getBufferType();
        if (bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return bufferType;
    }

    @Override
    public long getEGLContextHandle() {
        return renderer.getEGLContextHandle();
    }

    @Override
    public int getPixelFormat() {
        int pixelFormat = renderer.getPixelFormat();

        // As with the buffer type, -1 means setPixelFormat was never called.
        if (pixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return pixelFormat;
    }

    @Override
    public void onDispose() {
        renderer.release();
    }

    @Override
    public boolean onInitialize() {
        if (textureIds != null && glDrawer != null) {
            renderer.init(eglContext, textureIds, glDrawer);
        } else {
            renderer.init(eglContext);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Throws if layout runs off the main thread.
        ThreadUtils.checkIsOnMainThread();
        // Ratio is width over height of the new bounds. For example, 1080 by 1920 gives 0.5625.
        renderer.getEglRender().setLayoutAspectRatio((right - left) / (float) (bottom - top));
    }

    @Override
    public boolean onStart() {
        return renderer.start();
    }

    @Override
    public void onStop() {
        renderer.stop();
    }

    /**
     * Must be called before the SDK calls getBufferType.
     */
    public void setBufferType(MediaIO.BufferType bufferType) {
        renderer.setBufferType(bufferType);
    }
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
    public void setMirror(boolean enable) {
        renderer.getEglRender().setMirror(enable);
    }

    /**
     * Must be called before the SDK calls getPixelFormat.
     */
    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        renderer.setPixelFormat(pixelFormat);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged: format: " + format + " size: " + width + "x" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
    /**
     * Inflation constructor. It binds the renderer the same way but does not create the file at
     * videoPath.
     */
    public RensaVioAgoraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer.setRenderView(this, this);
    }
    public  void setVideoDataCallback(VideoDataCallback callback) {

    }
    public VideoDataCallback getVideoDataCallback() {
        return null;
    }

}
