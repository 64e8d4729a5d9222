/*
 * Makes the layout's animView visible; HideRunnable later clears its animation and hides it.
 */
package com.obdario.live.view;

import android.view.View;

class ShowRunnable implements Runnable {
    final CommonGiftFrameLayout layout;

    ShowRunnable(CommonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animView.setVisibility(View.VISIBLE);
    }
}
