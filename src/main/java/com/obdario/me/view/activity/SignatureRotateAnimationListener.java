/*
 * Starts a continuous spin once an earlier animation on the signature screen ends. When that
 * animation finishes, the record layout starts rotating and the audio bar image gets two tags; the
 * start and repeat callbacks do nothing.
 */
package com.obdario.me.view.activity;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.seldalia.jinzuan.R;

class SignatureRotateAnimationListener implements Animation.AnimationListener {
    final UserSignatureAudioActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    SignatureRotateAnimationListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A full turn about the view's centre (pivot at 0.5 of its own width and height), repeated
        // forever at a steady 8 seconds per turn until it is cleared or replaced.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(8000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        this.activity.recordLayout.startAnimation(rotateAnimation);
        // Sets both the default tag and the tag keyed iv_signature_status to 1, so code reading
        // either key sees 1 once the rotation has begun.
        this.activity.audioBarIv.setTag(1);
        this.activity.audioBarIv.setTag(R.id.iv_signature_status, 1);
    }
}
