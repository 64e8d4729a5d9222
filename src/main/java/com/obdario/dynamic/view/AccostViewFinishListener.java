/*
 * Finish callback that stops the held AccostView's heart animation when onFinish is called.
 */
package com.obdario.dynamic.view;

import com.obdario.accost.FinishCallback;

class AccostViewFinishListener implements FinishCallback {
    final AccostView view;

    AccostViewFinishListener(AccostView view) {
        this.view = view;
    }

    @Override
    public void onFinish() {
        this.view.stopHeartAnimation();
    }
}
