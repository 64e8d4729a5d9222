/*
 * Draws a filled round background with a progress arc over it. The arc starts at the top and
 * sweeps clockwise by currentProgress out of maxProgress, both counted in milliseconds. Progress
 * is either pushed in with setProgress or driven by start(), which animates it linearly from zero
 * to maxProgress over maxProgress milliseconds. stop() cancels that run, restores the normal arc
 * colour and redraws the bar empty. showCancelState and showRecordingState only swap the arc
 * paint's colour, so they can be toggled while a run continues. The animator is held in one field,
 * and both start and stop cancel the previous one first.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.animation.ValueAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.R;

public class RecordProgressBar extends View {

    /**
     * UI组件
     */
    private Paint    circlePaint;
    private Paint    progressPaint;

    /**
     * 属性
     */
    private int      backgroundColor    = Color.parseColor( "#FFDEE2");
    private int      progressColor      = Color.parseColor( "#FD5A6D");
    private float    strokeWidth;
    /**
     * Defaults to 180 seconds expressed in milliseconds; setRunningTime rescales it.
     */
    private int      maxProgress        = 180 * 1000;  // 最大进度
    private int      currentProgress    = 0;            // 当前进度
    private int      cancelColor        = Color.parseColor( "#999999");
    private ValueAnimator runningAnimator;

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's radius is half the view's width, so a view wider than it is tall gets a
        // circle that runs past its top and bottom.
        int center = getWidth() / 2; //获取圆心的x坐标
        int cy = getHeight() / 2;

        AppUtils.logSdkInt(AppUtils.newStringBuilder("onDraw:,currentProgress:"), currentProgress, "RecordProgressBar");
        // 画圆
        canvas.drawCircle(center, cy, center, circlePaint);

        // 画进度条
        float realWidth = center - strokeWidth / 2;
        // Insetting the arc's box by half the stroke width keeps the whole stroke inside the
        // circle's edge.
        RectF oval = new RectF(center - (int) realWidth, cy - (int) realWidth, center + (int) realWidth, cy + (int) realWidth);
        if (currentProgress != 0) {
            AppUtils.logSdkInt(AppUtils.newStringBuilder("currentProgress:"), currentProgress, "RecordProgressBar");
            // -90 puts the start of the arc at the top, and a positive sweep runs clockwise.
            float start = -90;
            // This is integer arithmetic done before the float conversion, so the sweep moves in
            // whole degrees: 90000 of 180000 gives 90000*360/180000 = 180. A maximum of zero with
            // non-zero progress throws on this division.
            float current = currentProgress * 360 / maxProgress;
            canvas.drawArc(oval, start, current, false, progressPaint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        AppUtils.logIntPair("最大值:", maxProgress, "RecordProgressBar");
    }

    /**
     * postInvalidate rather than invalidate, so this may be called from a thread other than the UI
     * thread.
     */
    public void setProgress(int process) {
        this.currentProgress = process;
        Logger.log("RecordProgressBar", AppUtils.newStringBuilder("setProgress currentProgress:").append(this.currentProgress).toString());
        postInvalidate();
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RecordProgressBar,
                0, 0);
        // Index 0 of the styled attributes is read as a dimension in pixels, with 3 as the
        // default; the TypedArray is recycled once this read is done.
        strokeWidth = a.getDimension(0, 3);

        a.recycle();

        // 设置圆的画笔
        circlePaint = new Paint();
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        // 设置进度的画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Sets the time one run of start() takes, in seconds; the progress counts milliseconds.
     */
    public void setRunningTime(int seconds) {
        // For example, 15 seconds becomes 15000, which start() then uses both as the target value
        // and as the duration.
        setMaxProgress(seconds * 1000);
    }

    /** Runs the progress from zero to the maximum in maxProgress milliseconds. */
    public void start() {
        // Cancelling first keeps one run at a time; without it an older animator would keep
        // feeding setProgress alongside the new one.
        stopAnimator();
        runningAnimator = ValueAnimator.ofInt(0, maxProgress);
        // The duration equals the target value, so with the linear interpolator the progress grows
        // by one unit per millisecond.
        runningAnimator.setDuration(maxProgress);
        runningAnimator.setInterpolator(new LinearInterpolator());
        runningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        runningAnimator.start();
    }

    /** Stops a run and clears the progress. */
    public void stop() {
        stopAnimator();
        // Restoring the colour here means a run that ended in the cancel state shows the normal
        // colour on the next start.
        showRecordingState();
        setProgress(0);
    }

    /** Draws the arc in the cancel colour (finger in the cancel zone). */
    public void showCancelState() {
        // The progress value is left as it is; only the arc's colour changes on the next draw.
        progressPaint.setColor(cancelColor);
        postInvalidate();
    }

    /** Draws the arc in the normal progress colour. */
    public void showRecordingState() {
        progressPaint.setColor(progressColor);
        postInvalidate();
    }

    /**
     * Setting the field to null after cancelling lets a later start() or stop() skip the cancel.
     */
    private void stopAnimator() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }
}
