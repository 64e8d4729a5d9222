/*
 * Animates a list of GiftSprite objects on a transparent top-level surface until every sprite
 * reports finished. surfaceCreated and surfaceDestroyed start and stop a RenderThread under the
 * view's own monitor. The render thread draws each frame while holding the holder's monitor, and
 * it publishes whether all sprites are done through the volatile lightState. When all sprites are
 * done, the thread stops itself and clears the renderThread field, so a later surfaceCreated can
 * start a fresh thread.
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

import java.util.ArrayList;

public class LightView extends SurfaceView implements SurfaceHolder.Callback {
    private ArrayList<GiftSprite> lights = new ArrayList<>();
    private SurfaceHolder holder;
    private Paint paint;
    //光是否移动完
    private volatile boolean lightState;

    public LightView(Context context) {
        this(context,null);
    }

    /**
     * Starts false. It becomes true after a frame in which every sprite was finished, and also
     * after the first frame if the list is empty.
     */
    public boolean getLightState() {
        return lightState;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The view's monitor guards the renderThread field against the render thread clearing it
        // at the same moment.
        synchronized (this) {
            if(renderThread==null) {
                renderThread  = new RenderThread();
                renderThread.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        synchronized (this) {
            if(renderThread!=null) {
                renderThread.running = false;
                renderThread = null;

            }
        }

    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
         * Volatile so that a stop written from the UI thread is seen by the render loop.
         */
        volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long time = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Starts true and is ANDed with each sprite's flag. With two sprites where
                        // only one is finished, the result is false; with an empty list it stays
                        // true.
                        boolean finished = true;
                        for (int i = 0; i < lights.size(); i++) {
                            // Once finished is false, the short-circuit skips reading the flag,
                            // but draw is still called for every sprite.
                            finished = finished && lights.get(i).finished;
                            lights.get(i).draw(canvas,paint);
                        }
                        lightState = finished;
                        if(finished) {
                            // The thread ends itself after the frame in which all sprites
                            // finished.
                            running = false;
                            synchronized (LightView.this) {
                                // Clears the field only if it still points to this thread, so a
                                // newer thread started in the meantime is not lost.
                                if (renderThread == this) {
                                    renderThread = null;
                                }
                            }
                        }

                    }
                } catch (Exception v) {
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                //休眠
                try {
                    // Same 20 ms pacing: a frame that took 5 ms is followed by a 15 ms sleep.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - time)));//让线程休眠20-执行线程消耗的毫秒数
                } catch (InterruptedException e) {
                }
            }
        }
    }



}
