/*
 * Drives an automatic scroll of the lottery's middle list from a ValueAnimator, applying each
 * animated value as a vertical scroll distance.
 */
package com.obdario.view.activity;

import android.animation.ValueAnimator;
import android.view.View;

class LotteryScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LotteryActivity activity;

    LotteryScrollAnimatorListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values or this cast fails; a value of 12.7 scrolls by 12
        // pixels after the int cast.
        float scrollValue = (float) animation.getAnimatedValue();
        // Frames are ignored unless there is more than one prize and the middle list exists and is
        // visible.
        if (activity.onPrizeResList != null && activity.onPrizeResList.size() > 1 ) {
            if (activity.middleRecycle != null && activity.middleRecycle.getVisibility() == View.VISIBLE) {
                activity.middleRecycle.smoothScrollBy(0, (int) scrollValue);
            }
        }
    }
}
