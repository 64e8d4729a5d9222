/*
 * CountDownTimer that forwards each tick and the finish to a TickListener set after construction,
 * and does nothing in either callback while no listener is set. The enabled flag is only stored
 * for callers; it does not start or stop the countdown.
 */
package com.obdario.common.util;

import android.os.CountDownTimer;

public class CallbackCountDownTimer extends CountDownTimer {
    private TickListener listener;
    private boolean enabled;

    public CallbackCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TickListener listener){
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if(listener != null){
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(listener != null){
            listener.onTick2(millisUntilFinished);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface TickListener{
        void onTick2(long millisUntilFinished);
        void onFinish();
    }
}
