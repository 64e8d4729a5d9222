/*
 * Shows the same toast repeatCount times, one second apart, then cancels it. run blocks while it
 * sleeps, so it has to run off the UI thread to keep that thread free.
 */
package com.obdario.view;

import android.widget.Toast;

/**
* @ClassName: ToastRepeater
* @Description: 通过线程，重复显示 repeatCount 次 toast
*/
class ToastRepeater implements Runnable {
    final int repeatCount;
    final Toast toast;
    int shownCount;

    ToastRepeater(BaseFragmentActivity thisBaseFragmentActivity, int n, Toast toast) {
        this.repeatCount = n;
        this.toast = toast;
        this.shownCount = 0;
    }

    @Override
    public void run() {
        // With repeatCount 3, the loop shows the toast three times over about three seconds.
        // shownCount is never reset, so a second run only cancels the toast, and an interrupt only
        // cuts one sleep short.
        while (shownCount < repeatCount) {
            toast.show();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            shownCount++;
        }
        toast.cancel();
    }
}
