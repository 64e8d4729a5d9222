package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;

class SlideYAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    SlideYAnimListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. The layout is made VISIBLE (0) on
     * the first frame, not before.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.concernLayout.getVisibility() != 0) {
            this.fragment.concernLayout.setVisibility(0);
        }
        this.fragment.concernLayout.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
