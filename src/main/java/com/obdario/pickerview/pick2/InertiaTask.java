/*
 * Animates a fling on WheelView2. Each run moves totalScrollY by the current velocity, decays that
 * velocity by 20 and sends message 1000 to redraw. Once the speed is 20 or less, it calls
 * cancelFuture and sends message 2000 to settle.
 */
package com.obdario.pickerview.pick2;

import java.util.TimerTask;

final class InertiaTask extends TimerTask {
    float realVelocity;
    final WheelView2 wheelView;
    final float initialVelocity;

    InertiaTask(WheelView2 wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // This sentinel marks the task as not yet started; the first run replaces it with the
        // clamped start velocity.
        this.realVelocity = 2.14748365E9F;
    }

    @Override
    public final void run() {
        if (this.realVelocity == 2.14748365E9F) {
            // The start speed is clamped to ±2000, so -3500 becomes -2000 while 1500 stays 1500.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.realVelocity = 2000.0F;
                } else {
                    this.realVelocity = -2000.0F;
                }
            } else {
                this.realVelocity = this.initialVelocity;
            }
        }

        if (Math.abs(this.realVelocity) >= 0.0F && Math.abs(this.realVelocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(2000);
        } else {
            // Step size is velocity × 10 / 1000; for example, 2000 moves 20 and 1500 moves 15.
            int y = (int) (realVelocity * 10.0F / 1000.0F);
            wheelView.totalScrollY -= y;
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;

                // Without looping, the bounds are the first and last item offsets. Within a
                // quarter item of an edge, that edge moves to the position before this step, so
                // the step is undone.
                double threshold = (double) itemHeight * 0.25D;
                if ((double) wheelView.totalScrollY - threshold < (double) top) {
                    top = (float) (wheelView.totalScrollY + y);
                } else if ((double) wheelView.totalScrollY + threshold > (double) bottom) {
                    bottom = (float) (wheelView.totalScrollY + y);
                }

                // At an edge, the scroll is pinned there and the velocity reverses to ±40. The
                // decay brings that to ±20 next tick, which ends the fling one run later.
                if (wheelView.totalScrollY <= top) {
                    realVelocity = 40.0F;
                    wheelView.totalScrollY = (int) top;
                } else if (wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY = (int) bottom;
                    realVelocity = -40.0F;
                }
            }

            if (this.realVelocity < 0.0F) {
                this.realVelocity += 20.0F;
            } else {
                this.realVelocity -= 20.0F;
            }

            wheelView.handler.sendEmptyMessage(1000);
        }

    }
}
