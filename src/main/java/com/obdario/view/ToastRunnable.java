/*
 * Shows one toast on whatever thread runs it, once a second for repeatCount rounds, then cancels
 * it.
 */
package com.obdario.view;

import android.widget.Toast;

/**
 * 在线程里每秒显示一次 toast，共 repeatCount 次，然后取消（BaseFragment 的首次播放提示用）
 */
class ToastRunnable implements Runnable {
    final int repeatCount;
    final Toast toast;
    int shownCount;

    ToastRunnable(BaseFragment fragment, int repeatCount, Toast toast) {
        this.repeatCount = repeatCount;
        this.toast = toast;
        this.shownCount = 0;
    }

    @Override
    public void run() {
        // When repeatCount is zero or negative, nothing is shown and only the cancel runs.
        while (shownCount < repeatCount) {
            toast.show();
            try {
                // An interrupt is swallowed, so the round still counts and the loop goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            shownCount++;
        }
        toast.cancel();
    }
}
