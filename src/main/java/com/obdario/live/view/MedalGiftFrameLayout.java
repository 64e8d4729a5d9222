/*
 * Builds its views in code: a vertical column holding a 160 dp square picture over the name,
 * centred in the frame. One AnimatorSet, built in the constructor, is started again by each
 * setModel call. The column is both what animates and what takes the tap, so taps on the empty
 * rest of the frame do nothing. getAnimator exposes the set so callers can listen to it, and
 * release cancels it and removes those listeners.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.MedalAnimEntity;

/**
 * Plays a medal just lit up: the medal's picture and name grow in, stay, and fade out. A tap on it
 * tells the callback (action 0, with the medal).
 */
public class MedalGiftFrameLayout extends FrameLayout implements View.OnClickListener {
    private final LinearLayout content;
    private final ImageView imageView;
    private final TextView nameView;
    /**
     * Built once in the constructor and reused by every setModel call.
     */
    private final AnimatorSet animator = new AnimatorSet();
    /**
     * May stay null; a tap then does nothing.
     */
    private ChatActionListener callback;
    /**
     * Kept so a tap can pass the medal on. A null model is stored too, and a tap then reports
     * null.
     */
    private MedalAnimEntity model;

    public MedalGiftFrameLayout(Context context) {
        this(context, null);
    }

    public MedalGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        // 160 dp in px, truncated; at density 3 this is 480 px.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        content.addView(imageView, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(18);
        content.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener sits on the column, not on the frame, so only a tap on the medal counts.
        content.setOnClickListener(this);

        // Grows from 0.2 of full size around the view's centre, the default pivot.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(content, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(scaleX, scaleY);
        // Whole run: 600 ms growing, then the fade waits 2400 ms after the growth ends and lasts
        // 500 ms, so 3500 ms in all.
        grow.setDuration(600L);
        // Leaves the column at alpha 0. The fade only writes alpha once it actually begins, after
        // its delay, which is why setModel resets alpha first.
        ObjectAnimator fade = ObjectAnimator.ofFloat(content, View.ALPHA, 1f, 0f);
        fade.setStartDelay(2400L);
        fade.setDuration(500L);
        animator.playSequentially(grow, fade);
    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    /** Shows the medal and starts its animation. */
    public void setModel(MedalAnimEntity model) {
        this.model = model;
        // With no model, nothing is shown or started, and the previous name and picture stay.
        if (model == null) {
            return;
        }
        nameView.setText(model.getName());
        // A null or empty image skips loading, so the image view keeps any picture from the
        // previous medal.
        if (model.getImage() != null && !model.getImage().isEmpty()) {
            ImageLoader.getInstance().displayImage(model.getImage(), imageView);
        }
        // Without this reset, a second medal would stay invisible through its growth, because
        // alpha is still 0 from the last fade.
        content.setAlpha(1f);
        animator.start();
    }

    public Animator getAnimator() {
        return animator;
    }

    /** Stops the animation and drops its listeners. */
    public void release() {
        // Listeners are dropped first, so the cancel does not send them onAnimationCancel or
        // onAnimationEnd.
        animator.removeAllListeners();
        animator.cancel();
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAction(0, model);
        }
    }
}
