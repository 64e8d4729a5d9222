/*
 * Draws a shower of red packets falling over the view, driven by a self-reposting frame runnable.
 * Every 16 ms step adds a new packet if 300 ms have passed since the last one, moves each packet
 * down by its own speed, and drops those below the bottom. onDraw then paints them. Two parallel
 * lists hold each packet's rectangle and its speed at the same index. A touch-down on any packet
 * ends the shower and reports action 121. Detaching from the window stops the loop.
 */
package com.obdario.live.view.meteorshower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdario.common.interfaces.ChatActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A shower of red packets falling over the live room. From startShower until stopShower new packets
 * keep appearing at the top and fall at their own speeds; the first tap that hits one grabs it:
 * the shower stops and the callback hears action 121 (open a red packet).
 */
public class MeteorShowerSurface extends View {
    /**
     * One frame every 16 ms, about 60 per second.
     */
    private static final long FRAME_MILLIS = 16L;
    private static final long SPAWN_MILLIS = 300L;

    /**
     * packets and speeds are parallel lists: index i of each belongs to the same packet, so they
     * are always added to and removed from together.
     */
    private final List<RectF> packets = new ArrayList<>();
    private final List<Float> speeds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ChatActionListener fastCallBack;
    /**
     * Gates the frame loop; once it is false the pending frame returns without reposting itself.
     */
    private boolean running;
    private long lastSpawn;

    /**
     * Each run steps and redraws, then reposts itself, so there is only ever one pending frame
     * while running.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public MeteorShowerSurface(Context context) {
        this(context, null);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E8443A"));
        goldPaint.setColor(Color.parseColor("#F7C948"));
    }

    /** Told when a falling packet is grabbed. */
    public void setFastCallBack(ChatActionListener fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    public void startShower() {
        // Guards against posting a second frame loop, which would make packets spawn and fall
        // twice as fast.
        if (running) {
            return;
        }
        running = true;
        // Resetting to 0 makes the first step spawn a packet straight away.
        lastSpawn = 0L;
        post(frame);
    }

    public void stopShower() {
        running = false;
        removeCallbacks(frame);
        packets.clear();
        speeds.clear();
        invalidate();
    }

    private void step() {
        float density = getResources().getDisplayMetrics().density;
        long now = System.currentTimeMillis();
        // Spawning waits until the view has a width, so packets are never placed in a view that
        // has not been laid out.
        if (now - lastSpawn >= SPAWN_MILLIS && getWidth() > 0) {
            lastSpawn = now;
            float width = 40 * density;
            float height = 52 * density;
            // left lies in 0 up to the view width minus the packet width; with a view narrower
            // than a packet the max keeps the range at 1 pixel.
            float left = random.nextFloat() * Math.max(1f, getWidth() - width);
            // A new packet starts just above the top edge, with its bottom at y = 0.
            packets.add(new RectF(left, -height, left + width, 0));
            // Speed is 4 to 10 dp per frame; at density 2 that is 8 to 20 pixels per 16 ms frame.
            speeds.add((4 + random.nextFloat() * 6) * density);
        }
        // Both iterators advance in lockstep, so removing through both keeps the two lists
        // aligned.
        Iterator<RectF> packetIt = packets.iterator();
        Iterator<Float> speedIt = speeds.iterator();
        while (packetIt.hasNext()) {
            RectF packet = packetIt.next();
            float speed = speedIt.next();
            packet.offset(0, speed);
            // A packet is dropped only once its top has passed the bottom edge, i.e. it is fully
            // off screen.
            if (packet.top > getHeight()) {
                packetIt.remove();
                speedIt.remove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (RectF packet : packets) {
            canvas.drawRoundRect(packet, radius, radius, paint);
            // The gold coin sits a third of the way down the packet, with a radius of a sixth of
            // its width.
            canvas.drawCircle(packet.centerX(), packet.top + packet.height() / 3, packet.width() / 6, goldPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the shower runs, every event is consumed so touches don't reach views below; a
        // stopped shower lets them through.
        if (!running || event.getAction() != MotionEvent.ACTION_DOWN) {
            return running;
        }
        for (RectF packet : packets) {
            if (packet.contains(event.getX(), event.getY())) {
                // Stopping before calling back clears the packets, so a second tap cannot grab
                // again.
                stopShower();
                if (fastCallBack != null) {
                    fastCallBack.onAction(121, null);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the loop is stopped here; the packets stay in the lists.
        running = false;
        removeCallbacks(frame);
    }
}
