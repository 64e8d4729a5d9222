/*
 * Stops any view animation on the layout's animView and sets it to GONE, undoing ShowRunnable.
 */
package com.obdario.live.view;

import android.view.View;

class HideRunnable implements Runnable {
    final CommonGiftFrameLayout layout;

    HideRunnable(CommonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animView.clearAnimation();
        layout.animView.setVisibility(View.GONE);
    }
}
