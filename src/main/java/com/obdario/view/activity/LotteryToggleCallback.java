/*
 * Countdown listener that flips the lottery activity's isFirstLoad flag on every tick.
 */
package com.obdario.view.activity;

import com.obdario.common.util.TickListener;

class LotteryToggleCallback implements TickListener {
    final LotteryActivity activity;

    LotteryToggleCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, starting from false, three ticks give true, false, true.
        activity.isFirstLoad = !activity.isFirstLoad;
    }
}
