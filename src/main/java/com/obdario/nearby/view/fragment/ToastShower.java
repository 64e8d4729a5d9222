package com.obdario.nearby.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Keeps a long toast on screen for {@code times} toast lengths: run on a worker thread, it shows
 * the toast again on the main thread each time the last one ends, and stops once the fragment has
 * no activity.
 */
public class ToastShower implements Runnable {
    /** How long Toast.LENGTH_LONG stays on screen. */
    private static final long LONG_DURATION_MS = 3500L;

    final BaseLazyFragment fragment;
    private final int times;
    private final Toast toast;

    public ToastShower(BaseLazyFragment fragment, int times, Toast toast) {
        this.fragment = fragment;
        this.times = times;
        this.toast = toast;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < times; i++) {
            if (fragment.getActivity() == null) {
                return;
            }
            mainHandler.post(toast::show);
            try {
                Thread.sleep(LONG_DURATION_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
