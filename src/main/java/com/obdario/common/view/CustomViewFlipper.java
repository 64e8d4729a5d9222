/*
 * A ViewAnimator that advances to the next child every flipInterval milliseconds, but only while
 * it has been started, its window is visible and the screen is on. Screen-off and unlock
 * broadcasts toggle screenOn through a receiver that is registered on attach and unregistered on
 * detach. Every input change goes through updateFlipState, which schedules or cancels the
 * repeating flipRunnable only when the combined condition changes.
 */
package com.obdario.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

/**
 * 自定义的ViewFlipper，支持自动播放控制
 * <p>
 * 1. 窗口不可见、离开窗口或关屏的时候，停止自动播放。
 * <p>
 * 2. 解锁亮屏的时候，恢复自动播放。
 */


public class CustomViewFlipper extends ViewAnimator {

    /**
     * Delay in milliseconds between flips, used by postDelayed. It can be set from XML or with
     * setFlipInterval.
     */
    private int flipInterval = 3000;

    private boolean autoStart = false;
    /**
     * True while flipRunnable is scheduled and allowed to repeat; only updateFlipState changes it.
     */
    private boolean flipping = false;

    private boolean started = false;

    private boolean windowVisible = false;

    private boolean screenOn = true;

    public CustomViewFlipper(Context context) {
        super(context);
    }


    @Override
    public CharSequence getAccessibilityClassName() {
        return ViewFlipper.class.getName();
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AppLogs.logWithLevel(5, "CustomViewFlipper", "action==" + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 关屏
                screenOn = false;
                updateFlipState();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                screenOn = true;
                updateFlipState();
            }
        }
    };


    /**
     * 注册关屏、解锁广播
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(screenReceiver, filter);

        screenOn = true;

        // autoStart only marks the view as started; flipping begins once onWindowVisibilityChanged
        // reports it visible.
        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        // Attach registers and detach unregisters, so the two must stay paired, or the unregister
        // call throws for a receiver that was never registered.
        getContext().unregisterReceiver(screenReceiver);
        updateFlipState();
    }

    /**
     * 在窗口可见性发生变更的时候，重新更新
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == VISIBLE);
        updateFlipState();
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setFlipInterval(int flipInterval) {
        this.flipInterval = flipInterval;
    }

    public void startFlipping() {
        started = true;
        updateFlipState();
    }

    private void updateFlipState() {
        // For example, visible and started with the screen just turned off gives false; if
        // flipping was true, the pending flip is removed.
        boolean running = windowVisible && started && screenOn;
        // Acting only on a change keeps repeated calls from posting a second copy of the runnable.
        if (running != flipping) {
            if (running) {
                // The first flip comes one full interval after the view starts running, not
                // immediately.
                postDelayed(flipRunnable, flipInterval);
            } else {
                removeCallbacks(flipRunnable);
            }
            flipping = running;
        }
    }

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a run that was already queued when flipping became false.
            if (flipping) {
                showNext();
                // A new flipInterval takes effect from the next scheduled flip.
                postDelayed(flipRunnable, flipInterval);
            }
        }
    };

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the styleable by index and falls back to 3000 ms and no auto-start when the
        // attributes are absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomViewFlipper);
        flipInterval = typedArray.getInt(1, 3000);
        autoStart = typedArray.getBoolean(0, false);
        //释放TypedArray
        typedArray.recycle();
    }
}
