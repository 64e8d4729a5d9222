package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the background has dimmed in, the boom light's effects start. */
class ShowAnimationListener extends AnimatorListenerAdapter {
    final BoomLightView view;

    ShowAnimationListener(BoomLightView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startBoomEffects();
    }
}
