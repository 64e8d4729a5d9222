/*
 * Keeps a Toast showing for about duration seconds by showing it again once a second, then cancels
 * it.
 */
package com.obdario.dynamic.view;

import android.widget.Toast;

class ToastRepeatRunnable implements Runnable {
    int elapsed;
    final int duration;
    final Toast toast;

    ToastRepeatRunnable(BaseActivity activity, int duration, Toast toast) {
        this.duration = duration;
        this.toast = toast;
        this.elapsed = 0;
    }

    @Override
    public void run() {
        // Each pass sleeps 1000 ms, so duration 3 shows the toast three times over about three
        // seconds. An interrupt is swallowed and only shortens that pass.
        while (this.elapsed < this.duration) {
            this.toast.show();
            try {
                //睡眠1秒
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // elapsed is never reset, so running this again only cancels the toast.
            this.elapsed++;
        }
        //Toast消失
        this.toast.cancel();
    }
}
