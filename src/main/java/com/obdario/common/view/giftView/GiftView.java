/*
 * Shows gift pictures on a SurfaceView kept above the window and cleared to transparent. addGift
 * queues a GiftItem and starts a DrawThread when none is running. That thread clears the canvas,
 * drops finished items and draws the rest about every 20 ms, and it ends once the queue is empty.
 * Both sides share the queue and the drawThread field under lock. surfaceDestroyed marks the view
 * destroyed, stops the thread and empties the queue.
 */
package com.obdario.common.view.giftView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * 礼物动画控件: shows sent gift pictures over the page on a transparent surface, drawn by a thread
 * of its own every 20 ms while pictures are pending.
 */
public class GiftView extends SurfaceView implements SurfaceHolder.Callback {

    private final SurfaceHolder holder;

    /**
     * Guards gifts and drawThread; the drawing thread holds it for a whole frame, so addGift and
     * surfaceDestroyed wait until the frame is posted.
     */
    private final Object lock = new Object(); // 画图线程同步锁

    private final Paint paint;

    /**
     * Volatile because it is written in surfaceDestroyed and setDestroyed and read by addGift,
     * which may run on other threads.
     */
    private volatile boolean destroyed = false; // holder销毁标志

    private DrawThread drawThread; // 画图线程

    private final ArrayList<GiftItem> gifts = new ArrayList<>(); // 动画队列

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the surface over the window, and the translucent format lets the page show through
        // the cleared pixels.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /** After the surface is destroyed no gift is taken until this is called with false. */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /** The running drawing thread, or null while nothing is drawn. */
    public DrawThread getDrawThread() {
        return drawThread;
    }

    /** Queues a gift picture and starts drawing. */
    public void addGift(Bitmap bitmap) {
        if (destroyed || bitmap == null) {
            return;
        }
        synchronized (lock) {
            gifts.add(new GiftItem(bitmap));
            // A thread that has stopped, after an empty queue, a missing canvas or an interrupt,
            // is replaced by a new one; a running thread picks up the new item in its next frame.
            if (drawThread == null || !drawThread.isRunning()) {
                drawThread = new DrawThread();
                drawThread.start();
            }
        }
    }

    /**
     * 画图线程，每20ms刷新一次画布，队列画完后结束
     */
    public class DrawThread extends Thread {
        private volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // running is volatile, so surfaceDestroyed setting it false from another thread ends
            // the loop at its next check.
            while (running && !isInterrupted()) {
                long startTime = System.currentTimeMillis();
                synchronized (lock) {
                    Canvas canvas = holder.lockCanvas();
                    // Without a usable surface there is no canvas; the thread ends.
                    if (canvas == null) {
                        running = false;
                        return;
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Walks backwards, so removing an item does not shift the ones still to be
                    // checked.
                    for (int i = gifts.size() - 1; i >= 0; i--) {
                        if (gifts.get(i).isFinished()) {
                            gifts.remove(i);
                        }
                    }
                    for (GiftItem gift : gifts) {
                        gift.draw(canvas, paint, getWidth(), getHeight());
                    }
                    holder.unlockCanvasAndPost(canvas);
                    // An empty queue ends the thread; it is checked after posting, so the last
                    // frame already shows the cleared surface.
                    if (gifts.isEmpty()) {
                        running = false;
                        return;
                    }
                }
                try {
                    // Waits out the rest of the 20 ms frame; a frame that took 7 ms sleeps 13 ms,
                    // and one over 20 ms does not sleep.
                    Thread.sleep(Math.max(0L, 20 - (System.currentTimeMillis() - startTime)));
                } catch (InterruptedException e) {
                    running = false;
                    return;
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Set before taking the lock, so addGift calls that come in meanwhile return without
        // queuing.
        destroyed = true;
        synchronized (lock) {
            if (drawThread != null) {
                // Only the flag is cleared; a thread inside a frame finishes it first, because
                // this block waits for the lock.
                drawThread.running = false;
                drawThread = null;
            }
            // Stopping the items as well marks any reference still held to them as finished.
            for (GiftItem gift : gifts) {
                gift.stop();
            }
            gifts.clear();
        }
    }
}
