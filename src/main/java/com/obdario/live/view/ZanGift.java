/*
 * Builds one floating like picture and animates it over the like view. The constructor picks a
 * cubic Bézier path: it starts at the bottom centre, ends at a random x on the top edge, and bends
 * around two random control points. It then posts the animation start to the main looper. There a
 * 300 ms scale-in runs first, followed by a 2500 ms path animation whose listener moves position
 * and fades alpha in the fields inherited from ZanItem. draw reads those fields every frame, and
 * paints nothing once finished is set by the end of the set or by stop.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

/**
 * A like picture that pops up at the bottom centre of the like view and floats to a random point
 * at its top along a curve, fading as it rises.
 */
public class ZanGift extends ZanItem {
    /**
     * Shared by every gift, so each new like gets its own random end and control points.
     */
    private static final Random RANDOM = new Random();

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private AnimatorSet animatorSet;

    public ZanGift(Bitmap bitmap, View zanView) {
        this.bitmap = bitmap;
        // Clamped to at least 1 so that a view not yet laid out (size 0) still gives
        // Random.nextInt a positive bound below.
        int width = Math.max(zanView.getWidth(), 1);
        int height = Math.max(zanView.getHeight(), 1);
        final Point start = new Point((width - bitmap.getWidth()) / 2, height - bitmap.getHeight());
        // x is drawn from 0 up to width minus the bitmap width, so the picture ends fully inside
        // the view; the max keeps the bound at least 1 when the bitmap is wider than the view.
        final Point end = new Point(RANDOM.nextInt(Math.max(width - bitmap.getWidth(), 1)), 0);
        // The control points sit at three quarters and one quarter of the height with random x,
        // which makes each path sway differently on the way up.
        final Point control1 = new Point(RANDOM.nextInt(width), height * 3 / 4);
        final Point control2 = new Point(RANDOM.nextInt(width), height / 4);
        position = new Point(start);
        // Scale 0 keeps the picture invisible until the scale animation starts growing it.
        scale = 0f;
        // The animators must be started on a thread with a looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                start(start, end, control1, control2);
            }
        });
    }

    private void start(Point start, Point end, final Point control1, final Point control2) {
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
        scaleAnim.setDuration(300);
        scaleAnim.addUpdateListener(new GiftScaleListener(this));

        ValueAnimator pathAnim = ValueAnimator.ofObject(new TypeEvaluator<Point>() {
            @Override
            public Point evaluate(float t, Point p0, Point p3) {
                float u = 1 - t;
                // Cubic Bézier with weights u³, 3u²t, 3ut², t³; at t = 0 it gives the start and at
                // t = 1 the end. At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so the
                // control points dominate the middle of the path.
                float x = u * u * u * p0.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * p3.x;
                float y = u * u * u * p0.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * p3.y;
                return new Point((int) x, (int) y);
            }
        }, start, end);
        pathAnim.setDuration(2500);
        // PointAnimListener fades by y / target.y; the start point is the target so the item is
        // opaque at the bottom and clear at the top.
        pathAnim.addUpdateListener(new PointAnimListener(this, start));

        animatorSet = new AnimatorSet();
        // The path starts only after the 300 ms scale-in has finished, so the picture first grows
        // in place at the bottom.
        animatorSet.play(pathAnim).after(scaleAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the item done so that draw stops painting it and its owner can drop it.
                finished = true;
            }
        });
        animatorSet.start();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (bitmap == null || bitmap.isRecycled() || finished) {
            return;
        }
        matrix.reset();
        // Scaling is done around the bitmap's own centre before translating, so it grows from its
        // middle rather than from its top-left corner.
        matrix.postScale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate(position.x, position.y);
        // Alpha is clamped to 0..255 before it goes to the paint.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void stop() {
        finished = true;
        if (animatorSet != null) {
            // The cancel is posted to the main looper, where the animators were started; finished
            // is set at once, so draw stops painting even before the cancel runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    animatorSet.cancel();
                }
            });
        }
    }
}
