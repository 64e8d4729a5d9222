/*
 * Shows a circular progress indicator in a dialog. When started with a positive interval, it
 * advances the indicator by one unit per timer tick until it reaches 80. A java.util.Timer thread
 * runs ProgressTimerTask, which posts message code 1 to the dialog's handler, so progressView is
 * only changed on the handler's thread. The timer, task and progress counter are shared state that
 * stopTimer and startProgress reset. Dismissing first fills the circle to its maximum and closes
 * the window half a second later.
 */
package com.obdario.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CircleProgress;
import com.obdario.control.tools.AppLogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义弹窗
 */
public class CircleProgressDialog extends Dialog {

    private CircleProgress progressView;
    Window window;
    private Timer timer;
    private TimerTask timerTask = null;
    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * dialog; that thread must have one, normally the main thread.
     */
    ProgressHandler handler = new ProgressHandler();
    private long interval;
    /**
     * Stays in the range 0 to 80 and is set back to 0 only when a new positive-interval run
     * starts.
     */
    private float progress;
    public CircleProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_dialog, null);
        initView(layout);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The window size is set after the content so the dialog wraps its layout instead of
        // filling the screen.
        window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View rootView) {
        progressView = (CircleProgress) rootView.findViewById(R.id.circleProgress);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_desc);
    }

    @Override
    public void dismiss() {
        // Stops the timer first so no further ticks are scheduled to set a lower value after the
        // circle is filled.
        stopTimer();
        progressView.setValue(progressView.getMaxValue());
        // The 500 ms delay lets the full circle be seen before closing. The runnable skips
        // dismissing when the hosting Activity is finishing or destroyed, and it ignores any
        // exception from the real dismiss.
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                try {
                    CircleProgressDialog.super.dismiss();
                } catch (Exception e) {

                }
            }
        }, 500);
    }

    @Override
    protected void onStop(){
        super.onStop();
        stopTimer();
        // Resetting interval means getInterval reports 0 once the dialog has stopped.
        interval = 0;
        AppLogs.logWithLevel(5, "Dana", "progress_onStop");
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public long getInterval() {
        return interval;
    }

    /**
     * interval<=0 时，需自行调用
     *
     * @param interval ：计时器时间间隔，<=0时，设置进度并不会循环回调
     */
    public void startProgress(long interval) {
        // The dialog is shown even when interval is 0 or negative; in that case no timer is
        // created and progress is left as it was.
        show();
        this.interval = interval;
        if (interval > 0) {
            // Cancels any earlier run so repeated calls never leave two timers ticking.
            stopTimer();
            progress = 0;
            timer = new Timer("progress");
            timerTask = new ProgressTimerTask(this);
            // With delay 0 the first tick comes at once. For example, an interval of 50 ms reaches
            // 80 on the 80th tick at about 3950 ms, and the 81st tick stops the timer.
            timer.schedule(timerTask, 0, interval);
        }
    }

    public CircleProgress getProgressView() {
        return progressView;
    }

    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At 80 the next tick cancels the timer instead of advancing, so the circle waits
            // there until dismiss fills it.
            if (msg.what == 1) {
                if (progress < 80) {
                    progress += 1;
                    progressView.setValue(progress);
                } else {
                    stopTimer();
                }
            }
        }
    }
}
