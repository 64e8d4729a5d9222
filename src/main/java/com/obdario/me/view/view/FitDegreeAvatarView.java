/*
 * Shows a center avatar and, while running, spawns a small round avatar every 500 ms at a random
 * angle just outside it. Each small avatar scales up, fades in, slides along its ray to half of
 * ringRadius, fades out and removes itself after 1500 ms. loadCenterAvatar computes all sizes from
 * the view's current width and height, so it must run after layout. setAvatars supplies the URL
 * pool and starts the loop. stop and onDetachedFromWindow cancel the pending tick.
 */
package com.obdario.me.view.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.chat.view.RoundImageView;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FitDegreeAvatarView extends RelativeLayout {

    private RelativeLayout avatarContainer;
    private ImageView centerAvatar;

    /**
     * Each tick picks one URL uniformly at random from this pool, so repeats are possible.
     */
    private List<String> avatarUrls = new ArrayList<>();
    /**
     * Pixel sizes assigned by loadCenterAvatar. They stay 0 until it runs.
     */
    private int avatarDiameter = 0;
    private int avatarPadding  = 0;
    private int avatarSize;
    private int ringRadius;
    private float ringOffset;

    private boolean running;
    /**
     * -1 means nothing has been spawned yet, so the first angle is accepted unconditionally.
     */
    private int lastAngle = -1;

    public FitDegreeAvatarView(Context context) {
        this(context, null);
    }

    public FitDegreeAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitDegreeAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.view_fit_degree_avatar, this);
        centerAvatar = view.findViewById(R.id.center_avatar);
        avatarContainer = view.findViewById(R.id.rl_avatar_list);
    }

    /**
     * Skips removal while the hosting activity is finishing or destroyed.
     */
    private void clearAvatars() {
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        avatarContainer.removeAllViews();
    }


    /**
     * Spawns only while the pool is non-empty and the view is shown, but reschedules itself either
     * way. The loop therefore keeps ticking while the view is hidden.
     */
    private Runnable tickRunnable = () -> {
        if (avatarUrls.size() != 0 && this.isShown()) {
            int angle = getRandomRadius();
            float radius0 = avatarSize / 2f;
            float radius1 = avatarDiameter / 2f;
            // Start distance is the center avatar's radius plus the small avatar's radius plus
            // ringOffset, so the two edges just touch. Example: with 93dp, 40dp and 0, that is
            // 46.5 + 20 = 66.5dp.
            float radius = radius1 + radius0 + ringOffset;
            // Degrees are converted to radians; cos gives x and sin gives y. Screen y grows
            // downward, so larger angles move clockwise.
            int[] positions = new int[]{(int) (Math.cos(angle / 360f * 2d * Math.PI) * (radius)), (int) (Math.sin(angle / 360f * 2d * Math.PI) * (radius))};
            lastAngle = angle;
            Random random = new Random();
            int pos = random.nextInt(avatarUrls.size());
            String url = avatarUrls.get(pos);

            RoundImageView avatar = new RoundImageView(getContext());
            avatar.setTranslationX(positions[0]);
            avatar.setTranslationY(positions[1]);
            // CENTER_IN_PARENT puts each avatar at the middle, and the translation above moves it
            // out to its polar position.
            LayoutParams avatarLP = new LayoutParams(avatarDiameter, avatarDiameter);
            avatarLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            avatar.setLayoutParams(avatarLP);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setCircle(true);
            avatar.setBackgroundColor(Color.TRANSPARENT);
            avatar.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
            RensaVioImageLoader.getInstance().displayWithTransformAndCallback(getContext(), url, avatar, 0, 0, "CIRCLECROP", 0, new AvatarLoadingListener(this, avatar));
            // Spawned avatars stay in the container until their animation ends or clearAvatars runs.
            avatarContainer.addView(avatar);

            // ratio scales the start offset so the avatar ends at ringRadius/2 on the same ray.
            // Example: ringRadius 210dp gives 105 / 66.5 ≈ 1.58, so it moves outward.
            float r = ringRadius / 2f;
            float r1 = avatarSize / 2f;
            float r2 = avatarDiameter / 2f;
            float or = r1 + r2 + ringOffset;
            float ratio = r / or;

            ObjectAnimator oaS1 = ObjectAnimator.ofFloat(avatar, "scaleX", 0.6f, 1f);
            ObjectAnimator oaS2 = ObjectAnimator.ofFloat(avatar, "scaleY", 0.6f, 1f);
            oaS1.setInterpolator(new LinearInterpolator());
            oaS1.setDuration(1500);
            oaS2.setInterpolator(new LinearInterpolator());
            oaS2.setDuration(1500);

            ObjectAnimator oaA = ObjectAnimator.ofFloat(avatar, "alpha", 0, 1);
            oaA.setDuration(500);
            oaA.setInterpolator(new LinearInterpolator());
            ObjectAnimator oaG = ObjectAnimator.ofFloat(avatar, "alpha", 1, 0);
            oaG.setDuration(500);
            oaG.setInterpolator(new LinearInterpolator());

            ObjectAnimator oaT1 = ObjectAnimator.ofFloat(avatar, "translationX", positions[0], positions[0] * ratio);
            ObjectAnimator oaT2 = ObjectAnimator.ofFloat(avatar, "translationY", positions[1], positions[1] * ratio);
            oaT1.setDuration(1500);
            oaT2.setDuration(1500);
            oaT1.setInterpolator(new LinearInterpolator());
            oaT2.setInterpolator(new LinearInterpolator());
            // Scale and slide run 0–1500 ms together. Fade-in runs 0–500 ms, and the fade-out is
            // delayed to 1000–1500 ms. The end listener removes the view once all finish.
            AnimatorSet set = new AnimatorSet();
            set.play(oaS1).with(oaS2);
            set.play(oaA);
            set.play(oaG).after(1000);
            set.play(oaT1).with(oaT2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    avatarContainer.removeView(avatar);
                }
            });
            set.start();
        }
        scheduleNext();
    };

    private int getRandomRadius() {
        Random random = new Random();
        int ret = random.nextInt(360);
        // Retries recursively until the new angle differs from the last by at least 60. The
        // difference is not wrapped, so 350 after 10 is accepted.
        return this.lastAngle != -1 ? Math.abs(ret - this.lastAngle) < 60 ? this.getRandomRadius() : ret : ret;
    }

    int step = 0;

    private void scheduleNext() {
        if (!running) {
            return;
        }
        // step is incremented before the test, so every tick, including the first after
        // setAvatars, is posted 500 ms later.
        step++;
        long delay = step == 0 ? 0 : 500;
        postDelayed(tickRunnable, delay);
    }

    /**
     * An empty list leaves the current loop untouched. Otherwise the pool is replaced, old avatars
     * are cleared and any pending tick is removed, so only one loop runs.
     */
    public void setAvatars(List<String> urls) {
        if (CommonUtils.isEmpty(urls)) {
            return;
        }

        this.avatarUrls.clear();
        this.avatarUrls.addAll(urls);
        clearAvatars();
        removeCallbacks(tickRunnable);
        this.running = true;
        this.step = 0;
        scheduleNext();
    }

    public void loadCenterAvatar(String url) {
        avatarDiameter = DisplayUtils.dp2px(getContext(), 40);
        avatarPadding = DisplayUtils.dp2px(getContext(), 1);
        avatarSize = DisplayUtils.dp2px(getContext(), 93);
        DisplayUtils.dp2px(getContext(), 3);
        ringOffset = DisplayUtils.dp2px(getContext(), 0);
        // Uses the current size, so it must run after layout. Example: a 300dp square gives 300 −
        // 80 − 10 = 210dp. Before layout the width is 0 and the result is negative.
        ringRadius = Math.min(getWidth(), getHeight()) - avatarDiameter * 2 - DisplayUtils.dp2px(getContext(), 5) * 2;
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), url, centerAvatar, 0);
    }

    /**
     * Cancels the pending tick and clears avatars but leaves running true. A later setAvatars
     * restarts the loop.
     */
    public void stop() {
        if(getHandler() != null){
            getHandler().removeCallbacks(tickRunnable);
        }

        clearAvatars();
    }

    /**
     * Clearing running stops a tick that is already executing from rescheduling.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(getHandler() != null){
            getHandler().removeCallbacks(tickRunnable);
        }
        running = false;
    }
}
