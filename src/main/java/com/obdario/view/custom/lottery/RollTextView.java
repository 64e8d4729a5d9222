package com.obdario.view.custom.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * One digit of the lottery code: startRoll lets the text it holds roll in. The first roll after
 * setFirstIn(true) drops in from above, later rolls come up from below.
 */
public class RollTextView extends TextView {

    private static final long ROLL_DURATION = 300L;

    private boolean firstIn;
    private AnimatorSet rollAnimator;

    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    public void startRoll() {
        if (rollAnimator != null) {
            rollAnimator.cancel();
        }
        float distance = getHeight() > 0 ? getHeight() : getTextSize();
        float from = firstIn ? -distance : distance;
        firstIn = false;
        rollAnimator = new AnimatorSet();
        rollAnimator.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", from, 0f),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f));
        rollAnimator.setDuration(ROLL_DURATION);
        rollAnimator.setInterpolator(new DecelerateInterpolator());
        rollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rollAnimator != null) {
            rollAnimator.cancel();
            rollAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
