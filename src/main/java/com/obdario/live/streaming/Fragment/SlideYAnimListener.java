package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;
import android.view.View;

class SlideYAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    SlideYAnimListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. The layout is made VISIBLE on
     * the first frame, not before.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.concernLayout.getVisibility() != View.VISIBLE) {
            this.fragment.concernLayout.setVisibility(View.VISIBLE);
        }
        this.fragment.concernLayout.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
