package com.obdario.live.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small animation helpers of the live room, chat and lists: frame animations from a drawable or
 * from a sprite sheet, a pop (scale) and a spin.
 */
public class AnimUtils {

    private AnimUtils() {
    }

    /**
     * Plays the frame animation (an animation-list drawable) in view once. onStart runs as it
     * starts and onEnd when its last frame has shown. A drawable that is not a frame animation is
     * just shown, and both callbacks run at once.
     */
    public static void playFrameAnimation(int drawableRes, ImageView view, Runnable onStart, Runnable onEnd) {
        view.setImageResource(drawableRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            play((AnimationDrawable) drawable, view, 0, onStart, onEnd);
        } else {
            run(onStart);
            run(onEnd);
        }
    }

    /**
     * Plays a sprite sheet as a frame animation in view: the image in sheet holds its frames in
     * rows of columns cells, left to right and top to bottom, of which the first frameCount are
     * shown for frameDuration ms each, repeatCount more times after the first pass. The stream is
     * closed. A sheet that cannot be decoded shows nothing and calls neither callback.
     */
    public static void playFrameAnimation(InputStream sheet, int columns, int rows, int frameCount, int frameDuration,
                                          int repeatCount, ImageView view, Runnable onStart, Runnable onEnd) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(sheet);
        } finally {
            try {
                sheet.close();
            } catch (IOException ignored) {
            }
        }
        if (bitmap == null || columns <= 0 || rows <= 0) {
            return;
        }
        int cellWidth = bitmap.getWidth() / columns;
        int cellHeight = bitmap.getHeight() / rows;
        AnimationDrawable animation = new AnimationDrawable();
        int frames = Math.min(frameCount, columns * rows);
        for (int i = 0; i < frames; i++) {
            Bitmap frame = Bitmap.createBitmap(bitmap, (i % columns) * cellWidth, (i / columns) * cellHeight, cellWidth, cellHeight);
            animation.addFrame(new BitmapDrawable(view.getResources(), frame), frameDuration);
        }
        view.setImageDrawable(animation);
        play(animation, view, repeatCount, onStart, onEnd);
    }

    private static void play(AnimationDrawable animation, ImageView view, int repeatCount, Runnable onStart, Runnable onEnd) {
        int duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        animation.setOneShot(repeatCount <= 0);
        animation.stop();
        animation.start();
        run(onStart);
        if (onEnd != null) {
            view.postDelayed(() -> {
                animation.stop();
                onEnd.run();
            }, (long) duration * (Math.max(repeatCount, 0) + 1));
        }
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * A pop of view: it jumps to scale times its size and shrinks back in 300 ms.
     */
    public static Animator createScaleAnimator(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale, 1f));
        set.setDuration(300);
        return set;
    }

    /**
     * Scales view through values (1 being its size) over duration ms with interpolator, then
     * repeatCount more times, going back the same way when reverse is true. It starts at once.
     */
    public static void startScaleAnimation(View view, long duration, int repeatCount, boolean reverse,
                                           TimeInterpolator interpolator, float... values) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, values);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        set.start();
    }

    /**
     * Spins view evenly from one angle to another (degrees) over duration ms, repeatCount more
     * times after the first turn. It starts at once.
     */
    public static void rotate(View view, long duration, int repeatCount, float fromDegrees, float toDegrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, fromDegrees, toDegrees);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
