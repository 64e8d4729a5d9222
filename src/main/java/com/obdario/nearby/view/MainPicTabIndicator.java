/*
 * A row of ProgressBar segments, one per picture. The segment for the current picture fills from 0
 * to 100 over delayTime milliseconds, while earlier segments show full and later ones empty. Each
 * segment's ObjectAnimator is kept in its view tag so later calls can detect or cancel it.
 * setIndicatorSize must build the segments and setDelayTime must set the duration before
 * startProgress runs, and currentItem is read only when the last segment finishes filling.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;

public class MainPicTabIndicator extends LinearLayout {
    private int currentItem;
    /**
     * This stays 0 until it is set, in which case startProgress fills a segment at once.
     */
    private int delayTime;


    public MainPicTabIndicator(Context context) {
        super(context);
    }

    public MainPicTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPicTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentItem(int current) {
        currentItem = current;
    }



    public void setDelayTime(int delay) {
        delayTime = delay;
    }

    public void setGuestProgress(final int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // This assumes the root of view_main_pic_indicator is a ProgressBar; any other child
            // type throws ClassCastException here.
            ProgressBar child = (ProgressBar) getChildAt(i);
            if (child != null) {
                ObjectAnimator animator = (ObjectAnimator) child.getTag();
                if (animator != null && animator.isRunning()) {
                    Logger.logWithTag("MainPicTabIndicator", "取消动画");
                    // Cancelling also runs the last segment's onAnimationEnd listener, but the
                    // setProgress call below runs afterwards and decides the final value.
                    animator.cancel();
                }
                // For example, with four segments and position 1, segments 0 and 1 are full and
                // segments 2 and 3 are empty.
                if (i > position) {
                    child.setProgress(0);
                } else {
                    child.setProgress(100);
                }
            }
        }
    }

    public void setIndicatorSize(int currentSize) {
        removeAllViews();
        for (int i = 0; i < currentSize; i++) {
            View view = View.inflate(getContext(), R.layout.view_main_pic_indicator, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weights with the same width spec give every segment the same share of the row.
            layoutParams.weight = 1;
            if (i > 0) {
                // Only segments after the first get a 5 dp left gap, so the row has no leading
                // gap.
                layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 5), 0, 0, 0);
            }
            addView(view, layoutParams);
        }
    }

    public void startProgress(final int index) {
        Logger.log("开始 startProgress");
        for (int i = 0; i < getChildCount(); i++) {
            ProgressBar child = (ProgressBar) getChildAt(i);
            if (child != null) {
                // The target segment itself is left untouched here, because its animation below
                // sets it.
                if (i < index) {
                    child.setProgress(100);
                } else if (i > index) {
                    child.setProgress(0);
                }
            }
        }
        final ProgressBar target = (ProgressBar) getChildAt(index);
        if (target != null) {
            if (target.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) target.getTag();
                // A segment that is already filling is not restarted, so repeated calls for the
                // same index are ignored until it ends.
                if (animator != null && animator.isRunning()) {
                    return;
                }
            }
            ObjectAnimator animator = ObjectAnimator.ofInt(target, "progress", 0, 100);
            animator.setDuration(delayTime);
            // Only the last segment gets an end listener. With three segments it stays full when
            // currentItem is 3 and resets to empty otherwise.
            if (index  == getChildCount() - 1) {
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (currentItem == getChildCount()) {
                            target.setProgress(100);
                        } else {
                            target.setProgress(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            animator.start();
            target.setTag(animator);
        }
    }
}
