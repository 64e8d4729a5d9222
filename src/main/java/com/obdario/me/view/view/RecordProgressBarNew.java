/*
 * Draws a filled round background and a clockwise arc from the top, with the arc's sweep in whole
 * degrees held in sweepAngle. Two linear animations drive the sweep over a given time, one from 0
 * to 360 and one from 360 down to 0, and both map a 0–100 animated value to degrees. setProgress
 * sets the sweep directly from a 0–100 value. Each of these three entry points first cancels a
 * running animator, and the single CountDownListener is called when an animation ends. A cancelled
 * ValueAnimator also reports its end, so the listener fires too when an animation is cut short by
 * another start or by setProgress.
 */
package com.obdario.me.view.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obdario.R;

public class RecordProgressBarNew extends View {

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
     * Every writer casts to int first, so this always holds a whole number of degrees.
     */
    private float    sweepAngle;
    private CountDownListener countDownListener;
    private ValueAnimator animator;

    public RecordProgressBarNew(Context context) {
        this(context, null);
    }
    //增加进度条,进度从0到100表现为进度从0°到360°
    public void startIncreaseAnimation(long time){
        // Each call cancels any running animator before building a fresh one and replacing the
        // field, so cancelProgressAnimation always reaches the one that runs.
        cancelProgressAnimation();
        animator = ValueAnimator.ofFloat(0, 100);
        // 设置一个时间插值器，通过时间去改变一个数值
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        // 添加数值更新监听器↓
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value arrives as a boxed Float and is converted through its text
                // form.
                float progress = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                // Example: an animated value of 25 gives 25/100*360 = 90 degrees, a quarter
                // circle.
                sweepAngle = (int)(progress/100*360);
                // invalidate, not postInvalidate, is used here; update callbacks run on the thread
                // that started the animator, so that thread has to be the UI thread.
                invalidate();
            }
        });
        // 添加动画状态监听器↓
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(countDownListener != null){
                    countDownListener.onFinished();
                }
            }
        });
        // 添加动画状态监听器↑
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2; //获取圆心的x坐标
        int cy = getHeight() / 2;

        // 画圆
        canvas.drawCircle(center, cy, center, circlePaint);

        // 画进度条
        float realWidth = center - strokeWidth / 2;
        // The arc's box is inset by half the stroke width so the stroke stays inside the circle.
        RectF oval = new RectF(center - (int) realWidth, cy - (int) realWidth, center + (int) realWidth, cy + (int) realWidth);
        //顺时针旋转，正数
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null stops the callbacks.
     */
    public void setAddCountDownListener(CountDownListener countDownListener){
        this.countDownListener = countDownListener;
    }
    //减少进度条
    public void startDecreaseAnimation(long time){
        cancelProgressAnimation();
        // The reversed range makes the arc start as a full circle and shrink to nothing over the
        // given time.
        animator = ValueAnimator.ofFloat(100, 0);
        // 设置一个时间插值器，通过时间去改变一个数值
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        // 添加数值更新监听器↓
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                sweepAngle = (int)(progress/100*360);
                invalidate();
            }
        });
        // 添加动画状态监听器↓
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(countDownListener != null){
                    countDownListener.onFinished();
                }
            }
        });
        // 添加动画状态监听器↑

        animator.start();
    }

    public void setProgress(int progress){
        cancelProgressAnimation();
        // Float division keeps the fraction until the cast: 50 gives 180 degrees, and 33 gives
        // 118.8, which is truncated to 118.
        sweepAngle = (int)(progress/100.0f*360);
        invalidate();
    }

    public void cancelProgressAnimation(){
        // Only a running animator is cancelled, so calling this with no animator, or with a
        // finished one, does nothing.
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    public RecordProgressBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RecordProgressBar,
                0, 0);
        // Reads the same styleable as RecordProgressBar, where index 0 is the stroke width in
        // pixels with 3 as the default.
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
     * Called from the end listener of either animation.
     */
    public interface CountDownListener{
        void onFinished();
    }
}
