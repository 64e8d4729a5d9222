/*
 * Reacts to the signature screen's animator. Cancelling hides the white animation image.
 * onAnimationEnd, which Animator also calls after a cancel, shows that image, switches the screen
 * to its finished-recording display and clears animationRunning.
 */
package com.obdario.me.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SignatureAnimatorListener extends AnimatorListenerAdapter {
    final UserSignatureAudioActivity activity;

    SignatureAnimatorListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.activity.whiteAnimationIv.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.whiteAnimationIv.setVisibility(View.VISIBLE);
        this.activity.showRecordFinished();
        this.activity.animationRunning = false;
    }
}
