/*
 * Plays the phoenix gift. createEntryAnimator shows the gift's picture, two thirds of the screen
 * wide and centred. The picture glides in from the upper right to the middle, pulses three times,
 * then leaves up and to the left. showing marks the time from start to end, and the end listener
 * hides the picture and the layout. comboPlaying is public, and within this class only reset
 * clears it. reset cancels a running set and clears both flags.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.seldalia.jinzuan.R;

/**
 * The phoenix gift: the banner slides in while the gift's picture glides down from the top right
 * corner to the middle, beats there three times and rises out on the left.
 */
public class FenghuangGiftFrameLayout extends BaseGiftFramelayout {
    private final ImageView phoenixView;
    /**
     * Two thirds of the screen width, for example 720 px on a 1080 px screen.
     */
    private final int phoenixSize;
    private AnimatorSet flightSet;
    /** True while a combo of the shown gift is played; callers then start no new entry. */
    public boolean comboPlaying;

    public FenghuangGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FenghuangGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenghuangGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(inflate(context, R.layout.effect_gift_sender_show, this));
        phoenixSize = ApplicationBase.screenWidth * 2 / 3;
        phoenixView = new ImageView(context);
        phoenixView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(phoenixView, new FrameLayout.LayoutParams(phoenixSize, phoenixSize, Gravity.CENTER));
        phoenixView.setVisibility(GONE);
    }

    /** Plays the gift set by setModel; the returned set is running and ends when it has left. */
    public AnimatorSet createEntryAnimator() {
        // Without a gift set through setModel nothing is shown and null is returned.
        if (gift == null) {
            return null;
        }
        showing = true;
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(gift.getImage(), phoenixView);
        phoenixView.setVisibility(VISIBLE);
        // Starts half a screen to the right and one view size up, for example +540 and -720 px on
        // a 1080 px screen, and ends centred.
        ObjectAnimator inX = ObjectAnimator.ofFloat(phoenixView, "translationX", ApplicationBase.screenWidth / 2f, 0f);
        ObjectAnimator inY = ObjectAnimator.ofFloat(phoenixView, "translationY", -phoenixSize, 0f);
        inX.setDuration(1500);
        inY.setDuration(1500);
        // Three pulses to 1.1 times the size over 2400 ms, 800 ms each, ending at the normal size.
        ObjectAnimator beatX = ObjectAnimator.ofFloat(phoenixView, "scaleX", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f);
        ObjectAnimator beatY = ObjectAnimator.ofFloat(phoenixView, "scaleY", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f);
        beatX.setDuration(2400);
        beatY.setDuration(2400);
        // Leaves a full screen width to the left and one view size up.
        ObjectAnimator outX = ObjectAnimator.ofFloat(phoenixView, "translationX", 0f, -ApplicationBase.screenWidth);
        ObjectAnimator outY = ObjectAnimator.ofFloat(phoenixView, "translationY", 0f, -phoenixSize);
        outX.setDuration(1500);
        outY.setDuration(1500);
        flightSet = new AnimatorSet();
        // Timeline: 1500 ms in, 2400 ms of pulses, then 1500 ms out, 5400 ms in all. Each pair
        // runs together and has equal durations, so chaining after one animator of a pair is
        // enough.
        flightSet.play(inX).with(inY);
        flightSet.play(beatX).with(beatY).after(inX);
        flightSet.play(outX).with(outY).after(beatX);
        flightSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Translation is not reset here; the next entry's animators set their start values
                // again.
                showing = false;
                phoenixView.setVisibility(GONE);
                hide();
            }
        });
        flightSet.start();
        return flightSet;
    }

    /** Stops a shown phoenix at once. */
    public void reset() {
        if (flightSet != null) {
            // Cancelling also runs the end listener, which hides the picture and the layout.
            flightSet.cancel();
            flightSet = null;
        }
        showing = false;
        comboPlaying = false;
        phoenixView.setVisibility(GONE);
        hide();
    }
}
