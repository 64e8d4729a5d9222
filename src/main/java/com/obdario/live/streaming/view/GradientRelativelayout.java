/*
 * Draws the children into an offscreen layer, then masks its top strip with a vertical gradient in
 * DST_IN mode so content fades toward the top edge. The gradient is rebuilt on each size change
 * and never reaches past the view's height.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The live room's message area: its content fades out towards the top edge over FADE_DP, so
 * older messages scroll away softly instead of being cut off.
 */
public class GradientRelativelayout extends RelativeLayout {
    private static final float FADE_DP = 40f;

    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int fadeHeight;
    private LinearGradient gradient;

    public GradientRelativelayout(Context context) {
        this(context, null);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dp to px, rounded to nearest: 40 at density 2.75 gives 110.
        fadeHeight = (int) (FADE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // DST_IN keeps drawn pixels scaled by the mask's alpha.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Alpha runs from 0 at the top to full at fadeHeight.
        gradient = new LinearGradient(0, 0, 0, Math.min(fadeHeight, h), 0x00000000, 0xFF000000, Shader.TileMode.CLAMP);
        fadePaint.setShader(gradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the first sizing there is no gradient, so children draw unfaded.
        if (gradient == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer confines DST_IN to the children; without it the mask would also erase what
        // lies behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), Math.min(fadeHeight, getHeight()), fadePaint);
        canvas.restoreToCount(layer);
    }
}
