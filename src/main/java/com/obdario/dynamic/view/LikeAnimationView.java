/*
 * Overlay layer that spawns floating praise icons. Each call to playLikeAnimation adds several
 * ImageViews at centerX and maxHeight and plays one rise animator for each together in an
 * AnimatorSet. Each icon also gets two alpha animators that start at once. The rise height is
 * scaled by heightPercent when that is positive.
 */
package com.obdario.dynamic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;

import java.util.Random;

public class LikeAnimationView extends FrameLayout {

    private Random random = new Random();
    /**
     * Holds a single drawable, so random.nextInt(icons.length) is always 0.
     */
    private int[] icons = new int[]{ //随机图标数组
            R.drawable.pl_icon_dynamic_has_zan
    };

    /**
     * -1 means unset; only values above zero scale the rise height.
     */
    private float heightPercent = -1f;

    public LikeAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void playLikeAnimation(int maxHeight, int centerX, int iconWidth) {
        // Zero means use this view's full height as the start height.
        if (maxHeight == 0) {
            maxHeight = getHeight();
        }
        AnimatorSet mainSet = new AnimatorSet();
        AnimatorSet.Builder builder = mainSet.play(createFloatingAnimator(maxHeight, random.nextFloat(),
                new DecelerateInterpolator(), centerX, iconWidth));
        // The bound is drawn again at each check, from 2 to 5, so the loop adds 2 to 5 animators
        // beside the first: i 0 and 1 always run, and i 5 can never pass.
        for (int i = 0; i < random.nextInt(4) + 2; i++) {
            switch (i) {
                case 0:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new AccelerateInterpolator(), centerX, iconWidth));
                    break;
                case 1:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new LinearInterpolator(), centerX, iconWidth));
                    break;
                case 2:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 3:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new AccelerateDecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 4:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 5:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 6:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 7:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
                case 8:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;


                default:
                    builder.with(createFloatingAnimator(maxHeight, random.nextFloat(),
                            new DecelerateInterpolator(), centerX, iconWidth));
                    break;
            }
        }
        mainSet.start();
    }

    public void setViewAlpha(View v, float alpha) {
        // Gone views are skipped so alpha changes never affect them.
        if (v.getVisibility() == GONE) return;
        v.setAlpha(alpha);
    }

    private ObjectAnimator createFloatingAnimator(final int maxHeight, final float scale, TimeInterpolator interpolator,
                                                  final int centerX, final int iconWidth) {
        final ImageView imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setBackgroundResource(icons[random.nextInt(icons.length)]);
        // addView gave the icon FrameLayout default params, which makes this cast hold.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(ApplicationBase.instance, 27);
        layoutParams.height = DisplayUtils.dp2px(ApplicationBase.instance, 27);
        imageView.setLayoutParams(layoutParams);
        // Starts the icon at centerX and maxHeight; the rise animator then overwrites the
        // translations on every frame.
        imageView.setX(centerX);
        imageView.setY(maxHeight);

        ObjectAnimator animator = new ObjectAnimator();
        animator.setFloatValues(0.0F, 1.0F);
        animator.setDuration(800);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        // Picks the drift direction. Example: centerX 300, iconWidth 40, xRandom 0.5; at the end
        // the icon sits at 300 - 300 * 0.5 = 150 for a left drift, or 300 + 40 * 0.5 = 320 for a
        // right drift.
        int hRandom = random.nextFloat() > 0.5 ? centerX : -iconWidth;

        imageView.setVisibility(View.VISIBLE);
        final float xRandom = new Random().nextFloat();

        // Fades the icon from 1 to 0 over 800 ms, started at once rather than through the set; its
        // end listener is given this view and the icon.
        ObjectAnimator alphaout = new ObjectAnimator();

        alphaout.setFloatValues(0.0f, 1.0f);
        alphaout.setDuration(800);
        alphaout.setInterpolator(new AccelerateInterpolator());
        alphaout.addUpdateListener((animation) -> {
            float mValue = (Float) animation.getAnimatedValue();
            setViewAlpha(imageView, (1.0f - mValue));
        });
        alphaout.addListener(new RemoveViewAnimatorListener(LikeAnimationView.this, imageView));
        alphaout.start();

        // Runs 200 ms with values from 1 to 0, so it writes alpha from 0 up to 1, at the same time
        // as the fade-out also writes alpha.
        ObjectAnimator alphain = new ObjectAnimator();

        alphain.setFloatValues(1.0f, 0.0f);
        alphain.setDuration(200);
        alphain.setInterpolator(new AccelerateInterpolator());
        alphain.addUpdateListener((animation) -> {
            float mValue = (Float) animation.getAnimatedValue();
            setViewAlpha(imageView, (1.0f - mValue));
        });
        alphain.addListener(new EmptyAnimatorListener(LikeAnimationView.this));
        alphain.start();

        final int finalHRandom = hRandom;

        // Drives the rise only after mainSet starts. Example: maxHeight 1000 and scale 0.6 end at
        // 1000 - 600 = 400; with heightPercent 0.5 the icon ends at 700.
        animator.addUpdateListener((animation) -> {
            float mValue = (Float) animation.getAnimatedValue();
            imageView.setTranslationX(centerX - finalHRandom * xRandom * mValue);

            if (heightPercent > 0) {
                imageView.setTranslationY(maxHeight - scale * maxHeight * mValue * heightPercent);
            } else {
                imageView.setTranslationY(maxHeight - scale * maxHeight * mValue);
            }

        });
        return animator;
    }

    /**
     * Call before playLikeAnimation; it affects every running and later rise animator on its next
     * frame.
     */
    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

}
