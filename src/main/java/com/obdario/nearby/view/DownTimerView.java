package com.obdario.nearby.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts a remaining time down to zero, showing it as hours:minutes:seconds (90 seconds show
 * "00:01:30"). stop keeps the time left, so a later start goes on from there; at zero the
 * listener hears onFinish once.
 */
public class DownTimerView extends AppCompatTextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private long remainTime;
    private long endTime;
    private boolean running;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainTime = Math.max(0L, endTime - SystemClock.elapsedRealtime());
            showRemainTime();
            if (remainTime == 0L) {
                running = false;
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return;
            }
            // The next tick lands on the next whole second of the remaining time.
            long delay = remainTime % 1000L;
            postDelayed(this, delay == 0L ? 1000L : delay);
        }
    };

    public DownTimerView(Context context) {
        this(context, null);
    }

    public DownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time left in milliseconds; takes effect at the next start. */
    public void setRemainTime(long remainTime) {
        stop();
        this.remainTime = Math.max(0L, remainTime);
        showRemainTime();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void start() {
        if (running || remainTime <= 0L) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remainTime;
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        if (running) {
            remainTime = Math.max(0L, endTime - SystemClock.elapsedRealtime());
            running = false;
        }
        removeCallbacks(tick);
    }

    private void showRemainTime() {
        // Rounded up, so the last second still shows "00:00:01".
        long seconds = (remainTime + 999L) / 1000L;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
