/*
 * Draws a list of LightBeam objects over everything else on a transparent surface, using a
 * background render thread. surfaceCreated starts a RenderThread if none is referenced, and
 * surfaceDestroyed clears its running flag and drops the reference. Each frame locks the canvas
 * while holding the holder's monitor, clears it, draws every beam, posts it, then sleeps so that a
 * frame takes about 20 ms. The holder is shared by the UI callbacks and the render thread, and it
 * serves as their common lock.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;

/**
 * 流光view 效果
 */
public class LightBeamView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Beams are drawn in list order, so later entries paint over earlier ones.
     */
    private ArrayList<LightBeam> beams = new ArrayList<>();
    private SurfaceHolder holder;
    private Paint paint;

    public LightBeamView(Context context) {
        this(context,null);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stops a repeated surfaceCreated from starting a second thread while one is still
        // referenced.
        if(renderThread==null) {
            renderThread  = new RenderThread();
            renderThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        // This is the same monitor the render thread holds while drawing, so the stop flag is set
        // only after the current frame's drawing has finished.
        synchronized (this.holder) {
            if (renderThread != null) {
                // The thread sees the flag at the top of its next loop and exits; it is not joined
                // here.
                renderThread.running = false;
                renderThread = null;
            }
        }

    }

    public LightBeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LightBeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being on top together with a TRANSLUCENT format lets transparent pixels show the content
        // beneath the surface.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

	private RenderThread renderThread;
    class RenderThread extends Thread {

        /**
         * Cleared by surfaceDestroyed, or by the thread itself when a frame throws.
         */
        boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long time = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        // CLEAR mode resets every pixel to transparent, so the previous frame's
                        // beams leave no trail.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        for (int i = 0; i < beams.size(); i++) {
                            boolean finished = beams.get(i).finished;
                            beams.get(i).draw(canvas,paint);
                        }
                    }
                } catch (Exception v) {
                    AppLogs.log(5, "Alex", "e--"+v.getLocalizedMessage());
                    // Any failure ends the loop, for example a null canvas from lockCanvas once
                    // the surface is gone.
                    running = false;
                } finally {
                    // The canvas is unlocked only if lockCanvas returned one.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                //休眠
                try {
                    // If a frame took 7 ms the thread sleeps 13 ms; if it took 25 ms, max gives 0.
                    // This caps drawing at about 50 frames per second.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - time)));//让线程休眠20-执行线程消耗的毫秒数
                } catch (InterruptedException e) {
                }
            }
        }
    }



}
