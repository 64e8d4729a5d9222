package com.obdario.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the level-up dialog when the card's animation set has ended, as closing the card does.
 */
class XGTHMLAnimatorListener extends AnimatorListenerAdapter {
    private final XGTHMLGiftDialogActivity activity;

    XGTHMLAnimatorListener(XGTHMLGiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.finish();
    }
}
