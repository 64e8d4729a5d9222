package com.rensavio.obdario.commonlibrary.view;

import android.animation.ValueAnimator;

/** Sets the animated value as the progress of the given thumb (1 the first, 2 the second) and redraws. */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSeekBar bar;
    final int thumb;

    AnimationUpdateListener(ProgressSeekBar bar, int thumb) {
        this.bar = bar;
        this.thumb = thumb;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (thumb == 2) {
            bar.progress2 = value;
        } else {
            bar.progress = value;
        }
        bar.invalidate();
    }
}
