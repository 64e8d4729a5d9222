/*
 * Timer task that eases a WheelView2 toward a target offset, moving 10% of the remaining distance
 * on each run and posting message 1000 after each step. It stops by calling cancelFuture and
 * posting 3000 once little is left or, for a non-looping wheel, when a step would reach either
 * end.
 */
package com.obdario.pickerview.pick2;

import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {
    int step;
    int distance;
    int remaining;
    final WheelView2 wheelView;

    SmoothScrollTask(WheelView2 wv, int remaining) {
        wheelView = wv;
        distance = remaining;
        // Integer.MAX_VALUE marks the first run, which replaces it with the constructor's
        // distance.
        this.remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }
        // The step is truncated toward zero but is at least 1 in the direction of travel; from 45,
        // the steps go 4, 4, 3 and so on.
        step = (int) ((float) remaining * 0.1F);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        // Within one pixel of the target, the task stops without a final step.
        if (Math.abs(remaining) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            WheelView2 wheelView = this.wheelView;
            wheelView.totalScrollY += step;
            // Without looping, totalScrollY must stay strictly between the first and last item
            // relative to initPosition. For example, initPosition 2, itemHeight 50 and 10 items
            // give bounds -100 and 350, and a step reaching either bound is undone before the task
            // stops.
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = -wheelView.initPosition * itemHeight;
                float bottom = (this.wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY -= step;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }

            wheelView.handler.sendEmptyMessage(1000);
            // remaining shrinks only after a step has been kept.
            remaining -= step;
        }
    }
}
