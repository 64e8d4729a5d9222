package com.obdario.common.view;

import android.view.ViewGroup;

/**
 * Runs when the accost frame animation of a NearListRecommendedNew has played: the overlay is
 * cleared and taken away, and the button shrinks and grows back in its new state.
 */
class AccostAnimEndListener2 implements Runnable {
    private final NearListRecommendedNew view;

    AccostAnimEndListener2(NearListRecommendedNew view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.accostAnimView.setImageResource(0);
        if (view.accostAnimView.getParent() != null) {
            ((ViewGroup) view.accostAnimView.getParent()).removeView(view.accostAnimView);
        }
        view.playScaleOutAnimation();
    }
}
