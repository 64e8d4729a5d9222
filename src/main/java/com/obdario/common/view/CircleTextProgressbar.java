/*
 * Drives the countdown with one Runnable posted on the view: start queues it after timeMillis /
 * 100, and each run takes one from progress, redraws, reports and queues itself again until
 * progress reaches 0. A full ring therefore takes about 100 steps of timeMillis / 100 each. The
 * running flag and removeCallbacks keep at most one tick queued, and stop and detaching from the
 * window clear both. onDraw reads progress and the colors and widths, so each change to them is
 * followed by invalidate.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdario.common.interfaces.ChatActionListener;

/**
 * A round text view with a progress ring that counts down from 100 to 0 over timeMillis. Each step
 * is reported to the callback as action 118 with the progress left; 0 means the countdown ended.
 */
public class CircleTextProgressbar extends TextView {

    public static final int ACTION_PROGRESS = 118;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int outLineColor = Color.TRANSPARENT;
    private int outLineWidth = 2;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    /**
     * The default gives 30 ms steps; below 100 the integer division makes the delay 0, so ticks
     * run back to back.
     */
    private long timeMillis = 3000;
    private int progress = 100;
    private boolean running;
    /** 1: the bar is shown while it counts down and hidden when it stops. */
    private int visiableType;
    private ChatActionListener callBack;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy, so only this run continues the countdown.
            removeCallbacks(this);
            // A tick that runs after stop cleared the flag does nothing.
            if (!running) {
                return;
            }
            progress--;
            // The last step reports 0 once and does not queue again, so from a full ring the
            // callback sees 99, 98 and on down to 0.
            if (progress <= 0) {
                progress = 0;
                running = false;
                invalidate();
                if (visiableType == 1) {
                    setVisibility(INVISIBLE);
                }
                notifyProgress();
                return;
            }
            invalidate();
            notifyProgress();
            postDelayed(this, timeMillis / 100);
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void notifyProgress() {
        if (callBack != null) {
            // The progress left goes as the second argument, boxed; the other two are null.
            callBack.onAction(ACTION_PROGRESS, Integer.valueOf(progress), null, null);
        }
    }

    public void setVisiableType(int visiableType) {
        this.visiableType = visiableType;
    }

    public void setCallBack(ChatActionListener callBack) {
        this.callBack = callBack;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100, so 150 becomes 100 and -5 becomes 0; the countdown is neither
        // started nor stopped here.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Counts down from the current progress. */
    public void start() {
        // Starts from the current progress: at 0 the first tick goes to -1, is set back to 0,
        // reports 0 again and ends.
        running = true;
        if (visiableType == 1) {
            setVisibility(VISIBLE);
        }
        // Calling start while counting down restarts the wait instead of queuing a second tick,
        // which would double the speed.
        removeCallbacks(tick);
        postDelayed(tick, timeMillis / 100);
    }

    public void resume() {
        start();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        if (visiableType == 1) {
            setVisibility(INVISIBLE);
        }
    }

    /** Back to a full ring, counting down again. */
    public void reset() {
        progress = 100;
        invalidate();
        start();
    }

    public void restart() {
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reattaching does not resume the countdown; start or resume has to be called again.
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rings take the smaller side, centred: a 200 by 120 view gets a radius of 60 around
        // (100, 60).
        int size = Math.min(getWidth(), getHeight());
        float half = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setColor(outLineColor);
        paint.setStrokeWidth(outLineWidth);
        // The radius is cut by half the stroke, so the outline stays inside the view.
        canvas.drawCircle(cx, cy, half - outLineWidth / 2f, paint);

        float inset = progressLineWidth / 2f;
        arcRect.set(cx - half + inset, cy - half + inset, cx + half - inset, cy + half - inset);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressLineWidth);
        // The sweep starts at the top and runs clockwise: progress 25 draws 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);
        // The text is drawn last, over the rings.
        super.onDraw(canvas);
    }
}
