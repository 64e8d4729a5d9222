package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;
import android.view.View;

class ISourceTransXListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    ISourceTransXListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. maskImage is made VISIBLE on
     * the first frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.maskImage.getVisibility() != View.VISIBLE) {
            this.fragment.maskImage.setVisibility(View.VISIBLE);
        }
        this.fragment.maskImage.setSourceTransX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
