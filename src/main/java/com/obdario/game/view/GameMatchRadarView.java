/*
 * Shows a radar pulse made of four identical ring images centred in the layout. Each ring scales
 * from 1 to scaleFactor while fading to transparent over 2000 ms, repeating forever. Their starts
 * are staggered by 500 ms, so the rings stay evenly spaced. startRadar builds the rings and posts
 * the staggered starts, stopRadar cancels pending posts and running animations, and the detach and
 * attach callbacks pause the pulse and rebuild it.
 */
package com.obdario.game.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;

public class GameMatchRadarView extends RelativeLayout {

    public GameMatchRadarView(Context context) {
        this(context, null);
    }

    public GameMatchRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMatchRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseRadius = DisplayUtils.dp2px(context, 100);
        float scaleWidth = DisplayUtils.dp2px(context, 10);
        // Scales the ring so its final size is the screen width minus 10 dp. For example, a 1080
        // px screen at density 3 gives a base of 300 and a scaleWidth of 30, so (1080-30)/300 =
        // 3.5.
        scaleFactor = (ApplicationBase.screenWidth - scaleWidth) / baseRadius;
    }

    /**
     * The three arrays are indexed by ring, so the pending start and the running set for ring i
     * sit at the same index.
     */
    private View[] rings = new View[4];
    private Runnable[] pulses = new Runnable[4];
    private AnimatorSet[] animSets = new AnimatorSet[4];
    /**
     * Set by startRadar and left unchanged by stopRadar, so every detach after a start schedules a
     * resume.
     */
    private boolean radarStarted;
    private boolean resumeOnAttach;

    private float baseRadius;
    private float scaleFactor;

    public void startRadar() {
        // Stopping first cancels the old rings' posts and animations, so calling startRadar again
        // does not leave earlier pulses running.
        stopRadar();
        radarStarted = true;
        removeAllViews();
        for (int i = 0; i < rings.length; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams((int) baseRadius, (int) baseRadius);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(params);

            imageView.setImageResource(R.drawable.game_match_radar_circle);
            addView(imageView);
            rings[i] = imageView;
        }

        int duration = 2000;
        for (int i = 0; i < rings.length; i++) {
            if (rings[i] != null) {
                final int index = i;
                // The delays for rings 0 to 3 are 0, 500, 1000 and 1500 ms, a quarter period
                // apart.
                int delay = i * (duration / 4);
                // Kept in pulses so stopRadar can remove it if it has not run yet. The AnimatorSet
                // is stored only once it starts.
                pulses[i] = () -> {
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(rings[index], "scaleX", 1f, scaleFactor);
                    // The repeat is set on each child animator because the AnimatorSet itself has
                    // no repeat count.
                    animatorX.setRepeatCount(ValueAnimator.INFINITE);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(rings[index], "scaleY", 1f, scaleFactor);
                    animatorY.setRepeatCount(ValueAnimator.INFINITE);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(rings[index], "alpha", 1f, 0.0f);
                    alpha.setRepeatCount(ValueAnimator.INFINITE);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setDuration(duration);
                    animSet.play(animatorX).with(animatorY).with(alpha);
                    animSets[index] = animSet;
                    animSet.start();
                };
                // Posted on the ring view itself, so stopRadar must call removeCallbacks on that
                // same view.
                rings[i].postDelayed(pulses[i], delay);
            }
        }
    }

    /**
     * Cancels the animations but leaves the ring views in place. startRadar removes them when it
     * rebuilds.
     */
    private void stopRadar() {
        for (int i = 0; i < rings.length; i++) {
            if (rings[i] != null && pulses[i] != null) {
                rings[i].removeCallbacks(pulses[i]);
            }
            if (animSets[i] != null) {
                animSets[i].cancel();
                animSets[i] = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRadar();
        // Records whether the radar was running, so onAttachedToWindow knows to rebuild it.
        resumeOnAttach = radarStarted;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before startRadar, which rebuilds all rings from scratch.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startRadar();
        }
    }
}
