package com.obdario.me.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SignatureAnimatorListener extends AnimatorListenerAdapter {
    final UserSignatureAudioActivity activity;

    SignatureAnimatorListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.activity.whiteAnimationIv.setVisibility(8);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.whiteAnimationIv.setVisibility(0);
        this.activity.showRecordFinished();
        this.activity.animationRunning = false;
    }
}
