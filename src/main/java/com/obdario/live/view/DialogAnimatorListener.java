package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.DialogFragment;

/**
 * Closes the star-light upgrade dialog once its card animation has played to the end.
 */
class DialogAnimatorListener extends AnimatorListenerAdapter {
    private final DialogFragment dialog;

    DialogAnimatorListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
