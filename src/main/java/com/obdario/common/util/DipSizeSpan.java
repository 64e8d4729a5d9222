package com.obdario.common.util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the text size of a range to a pixel size (callers convert from dp), optionally drawing the
 * range with an opacity factor (1 = as the text colour is, 0.5 = half transparent).
 */
public class DipSizeSpan extends MetricAffectingSpan {
    private final int size;
    private final float alpha;

    public DipSizeSpan(int size) {
        this(size, 1f);
    }

    public DipSizeSpan(int size, float alpha) {
        this.size = size;
        this.alpha = alpha;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(size);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(size);
        if (alpha < 1f) {
            paint.setAlpha((int) (paint.getAlpha() * alpha));
        }
    }
}
