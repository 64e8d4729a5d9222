/*
 * Draws like animations on a transparent SurfaceView placed on top. addGift queues ZanItem objects
 * and starts a DrawThread, which redraws every queued item about every 20 ms under a shared lock.
 * The thread drops the head item once it has finished and stops when the queue is empty or its
 * last item had finished. Surface creation starts the thread and destruction ends it; after
 * destruction, addGift ignores new items until setDestroyed(false) is called.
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

/**
 * 点赞动画控件
 */
public class ZanView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;

    private final Object lock = new Object(); // 画图线程同步锁

    private Paint paint;

    private boolean destroyed = false; // holder销毁标志

    private DrawThread drawThread; // 画图线程

    private ArrayList<ZanItem> gifts = new ArrayList<>(); // 动画队列


    public ZanView(Context context) {
        this(context, null);
    }

    public ZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /**
     * 增加一个动画
     */
    public void addGift(ZanItem gift) {
        if (!destroyed) {
            synchronized (lock) {
                // The size is checked before adding, so the queue holds at most 16 items: at size
                // 15 one more is added, and at 16 the new item is dropped.
                if (gifts.size()<=15){
                    gifts.add(gift);
                }
                // Called even when the item was dropped, so a stopped thread restarts for the
                // items already queued.
                startDrawing();
            }
        }
    }

    /**
     * 开启新的画图线程
     */
    public void startDrawing() {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    /**
     * 关闭画图线程
     */
    public void stopDrawing() {
        if (drawThread != null) {
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).stop();
            }
            drawThread.running = false;
            // The interrupt ends a sleeping thread through its InterruptedException handler; a
            // thread that is drawing stops at the next loop check.
            drawThread.interrupt();
            drawThread = null;
        }
    }

    /**
     * 画图线程，内部循环，每20ms将画布刷新一次
     */
    class DrawThread extends Thread {
        volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running && !isInterrupted()) {
                long startTime = System.currentTimeMillis();

                synchronized (lock) {
                    // A null canvas means the surface cannot be drawn on, so the thread ends at
                    // once.
                    Canvas canvas = holder.lockCanvas(); // 锁定画布
                    if (canvas == null) {
                        running = false;
                        return;
                    }

                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 画布全透明
                    // b becomes the finished flag of the last non-null item, read before that item
                    // draws this frame; with an empty queue it stays true.
                    boolean b = true;

                    if (gifts != null) {
                        if (gifts.size() > 0) {
                            for (int i = 0; i < gifts.size(); i++) {
                                if (gifts.get(i) != null) {
                                    b = gifts.get(i).finished;
                                    gifts.get(i).draw(canvas, paint);
                                }
                            }
                            if (gifts.size() > 0) {
                                ZanItem zanMode = gifts.get(0);
                                if (zanMode != null) {
                                    // Only the head is removed, at most one item per frame;
                                    // finished items behind it are still drawn until they reach
                                    // the front.
                                    if (zanMode.finished) { //第一个点赞动画完成就移除这个动画数据
                                        gifts.remove(0);
                                    }
                                }
                            }
                        }
                    }

                    // The field is cleared only if it still points to this thread, so a newer
                    // thread started in the meantime is kept.
                    if (b) {
                        running = false;
                        if (drawThread == this) {
                            drawThread = null;
                        }
                        gifts.clear();
                    }
                    holder.unlockCanvasAndPost(canvas); // 画布返回到SurfaceView上
                }

                // 刷新画布节奏控制
                try {
                    // Sleeps for the rest of the 20 ms slot: a 7 ms frame sleeps 13 ms, and a 25
                    // ms frame sleeps 0.
                    long sleepTime = Math.max(0L, 20 - (System.currentTimeMillis() - startTime));
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    running = false;
                    break;
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is not interrupted here, so it ends after its current frame or sleep.
        destroyed = true;
        synchronized (lock) {
            if (drawThread != null) {
                drawThread.running = false;
                drawThread = null;
            }
        }
    }
}
