package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldalia.jinzuan.R;

/**
 * The common animated gift: the banner slides in while the gift's picture pops up large in the
 * middle of the screen, stays SHOW_MILLIS and is taken away again.
 */
public class CommonGiftFrameLayout extends BaseGiftFramelayout {
    private static final long SHOW_MILLIS = 3000;

    /** The gift's picture in the middle; ShowRunnable and HideRunnable show and hide it. */
    ImageView animView;
    private AnimatorSet showSet;

    public CommonGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(inflate(context, R.layout.effect_gift_sender_show, this));
        animView = new ImageView(context);
        animView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        addView(animView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        animView.setVisibility(GONE);
    }

    /** Shows the gift set by setModel; the returned set is running and ends when it is gone. */
    public AnimatorSet createEntryAnimator() {
        if (gift == null) {
            return null;
        }
        showing = true;
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(gift.getImage(), animView);
        post(new ShowRunnable(this));
        AnimationSet pop = new AnimationSet(true);
        pop.addAnimation(new ScaleAnimation(0.2f, 1f, 0.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        pop.addAnimation(new AlphaAnimation(0f, 1f));
        pop.setDuration(400);
        animView.startAnimation(pop);

        ValueAnimator stay = ValueAnimator.ofFloat(0f, 1f);
        stay.setDuration(SHOW_MILLIS);
        showSet = new AnimatorSet();
        showSet.play(stay);
        showSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(new HideRunnable(CommonGiftFrameLayout.this));
                showing = false;
                hide();
            }
        });
        showSet.start();
        return showSet;
    }

    /** Stops a shown gift at once. */
    public void reset() {
        if (showSet != null) {
            showSet.cancel();
            showSet = null;
        }
        new HideRunnable(this).run();
        showing = false;
        hide();
    }
}
