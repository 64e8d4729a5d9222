package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;

class ISourceTransXListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    ISourceTransXListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. maskImage is made VISIBLE (0) on
     * the first frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.maskImage.getVisibility() != 0) {
            this.fragment.maskImage.setVisibility(0);
        }
        this.fragment.maskImage.setSourceTransX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
