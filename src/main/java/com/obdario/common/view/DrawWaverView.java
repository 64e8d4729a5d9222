package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave under a playing voice message: sine lines whose height follows volumeRatio and
 * which move by phaseStep each time the player reports. progress grows by step each frame until the
 * wave is drawn across the whole width.
 */
public class DrawWaverView extends View {

    /** Current phase of the waves, in radians. */
    public float phase = 0.0F;
    /** Phase added at each playback report. */
    public float phaseStep = -0.25F;
    /** Loudness between 0 and 1. */
    public float volumeRatio = 0.0F;
    /** Part of the width drawn, 0 to 1. */
    public float progress = 0.0F;
    /** Part of the width added each frame. */
    public float step = 0.01F;

    private static final int WAVE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DrawWaverView(Context context) {
        this(context, null);
    }

    public DrawWaverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawWaverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (progress < 1.0F) {
            progress = Math.min(1.0F, progress + step);
        }
        float midY = height / 2.0F;
        float maxAmplitude = Math.max(0.05F, volumeRatio) * (height / 2.0F - 2.0F);
        float drawnWidth = width * progress;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // The first line is the strongest; the others are fainter and lower.
            float ratio = 1.0F - i / (float) WAVE_COUNT;
            paint.setAlpha((int) (255 * ratio));
            path.reset();
            for (int x = 0; x <= drawnWidth; x += 2) {
                float scaling = 1.0F - (float) Math.pow(2.0 * x / width - 1.0, 2);
                float y = midY + (float) (scaling * maxAmplitude * ratio
                        * Math.sin(2 * Math.PI * x / width * 1.5 + phase + i));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (progress < 1.0F) {
            postInvalidateOnAnimation();
        }
    }
}
