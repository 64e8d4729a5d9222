package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows a gift sent several times: one picture of the gift per piece (at most MAX_PIECES) rises
 * from the bottom centre to a random place in the upper part of the view and fades out. Without
 * animation (isAnimation false) the pieces stand still for a moment. When the last piece is done,
 * the listener's onAnimationEnd is called.
 */
public class GiftAnimationView extends FrameLayout {

    /** Told when all pieces are done. */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private static final int MAX_PIECES = 30;
    private static final long RISE_MS = 1200L;
    private static final long FADE_MS = 600L;
    private static final long STAGGER_MS = 60L;
    private static final long STILL_MS = 1500L;

    private final boolean isAnimation;
    private final List<ImageView> pieces = new ArrayList<>();
    private final Random random = new Random();
    private AnimationEndListener listener;
    private int running;

    public GiftAnimationView(Context context, Bitmap giftBitmap, int count, boolean isAnimation) {
        super(context);
        int pieceCount = Math.max(1, Math.min(count, MAX_PIECES));
        this.isAnimation = isAnimation;
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pieceCount; i++) {
            ImageView piece = new ImageView(context);
            piece.setImageBitmap(giftBitmap);
            piece.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            addView(piece, params);
            pieces.add(piece);
        }
    }

    public void setAnimationListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the pieces; the view should be laid out (call it from a posted runnable).
     */
    public void startAnimation() {
        running = pieces.size();
        if (!isAnimation) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    running = 0;
                    notifyEnd();
                }
            }, STILL_MS);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < pieces.size(); i++) {
            final ImageView piece = pieces.get(i);
            float dx = (random.nextFloat() - 0.5f) * width * 0.8f;
            float dy = -(height * 0.3f + random.nextFloat() * height * 0.4f);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(piece, "translationX", 0f, dx);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(piece, "translationY", 0f, dy);
            ObjectAnimator grow = ObjectAnimator.ofFloat(piece, "scaleX", 0.3f, 1f);
            ObjectAnimator growY = ObjectAnimator.ofFloat(piece, "scaleY", 0.3f, 1f);
            AnimatorSet rise = new AnimatorSet();
            rise.playTogether(moveX, moveY, grow, growY);
            rise.setDuration(RISE_MS);
            ObjectAnimator fade = ObjectAnimator.ofFloat(piece, "alpha", 1f, 0f);
            fade.setDuration(FADE_MS);
            AnimatorSet all = new AnimatorSet();
            all.playSequentially(rise, fade);
            all.setStartDelay(i * STAGGER_MS);
            all.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    piece.setVisibility(INVISIBLE);
                    running--;
                    if (running <= 0) {
                        notifyEnd();
                    }
                }
            });
            all.start();
        }
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
