package com.obdario.live.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * One streak of light that sweeps once across the canvas, a little further with each frame drawn,
 * and is finished when it has left the canvas on the right.
 */
class LightBeam {
    private static final float STEP = 0.02f;

    boolean finished;
    private float progress;

    void draw(Canvas canvas, Paint paint) {
        if (finished) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float beamWidth = width / 3f;
        float left = -beamWidth + progress * (width + beamWidth);
        paint.setShader(new LinearGradient(left, 0, left + beamWidth, 0,
                new int[]{Color.TRANSPARENT, Color.argb(120, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + beamWidth, height, paint);
        paint.setShader(null);
        progress += STEP;
        if (progress >= 1f) {
            finished = true;
        }
    }
}
