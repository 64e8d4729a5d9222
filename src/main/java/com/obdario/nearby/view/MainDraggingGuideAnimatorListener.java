package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Replays the drag guide's nudge while the guide is shown. A cancelled run (the user touched the
 * guide) is not replayed.
 */
class MainDraggingGuideAnimatorListener extends AnimatorListenerAdapter {
    final MainDraggingGuideView guideView;
    private boolean cancelled;

    MainDraggingGuideAnimatorListener(MainDraggingGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && guideView.getVisibility() == View.VISIBLE) {
            animation.start();
        }
    }
}
