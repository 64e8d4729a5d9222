// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the helper a custom video sink hands its format, lifecycle and EGL state to; it draws nothing.
package io.agora.rtc.mediaio;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.EglRenderer;
import io.agora.rtc.gl.RendererCommon;

public class BaseVideoRenderer {
    private final EglRenderer eglRender;
    private SurfaceView renderView;
    private EglBase.Context eglContext;
    private int[] textureIds;
    private RendererCommon.GlDrawer glDrawer;
    /** -1 until set. */
    private int bufferType = -1;
    private int pixelFormat = -1;
    private boolean initialized;
    private boolean started;

    public BaseVideoRenderer(String name) {
        eglRender = new EglRenderer(name);
    }

    public void setRenderView(SurfaceView view, SurfaceHolder.Callback callback) {
        renderView = view;
        view.getHolder().addCallback(callback);
    }

    public EglRenderer getEglRender() {
        return eglRender;
    }

    public void init(EglBase.Context sharedContext) {
        init(sharedContext, null, null);
    }

    /**
     * Here this only stores the context, textures and drawer, whereas the SDK's renderer sets up
     * its EGL renderer with them.
     */
    public void init(EglBase.Context sharedContext, int[] textureIds, RendererCommon.GlDrawer drawer) {
        this.eglContext = sharedContext;
        this.textureIds = textureIds;
        this.glDrawer = drawer;
        initialized = true;
    }

    /** Starts only after init. */
    public boolean start() {
        started = initialized;
        return started;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        initialized = false;
        if (glDrawer != null) {
            glDrawer.release();
            glDrawer = null;
        }
        textureIds = null;
        eglContext = null;
    }

    public void setBufferType(MediaIO.BufferType type) {
        bufferType = type.intValue();
    }

    public int getBufferType() {
        return bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        pixelFormat = format.intValue();
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    /** The shared EGL context's handle, 0 without one. */
    public long getEGLContextHandle() {
        return eglContext != null ? eglContext.getNativeEglContext() : 0L;
    }
}
