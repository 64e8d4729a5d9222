/*
 * View that draws one anti-aliased circle outline, 2dp wide, inside its bounds.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像外的一圈描边（守护信息里标出守护者）
 */
public class CircleStrokeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleStrokeView(Context context) {
        this(context, null);
    }

    public CircleStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFD36B"));
        // The width is 2dp converted to pixels, for example 6px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        // A stroke straddles its path, so half its width is taken off the radius to keep the ring
        // inside the view. For example, a 100x80 view with a 6px stroke gets radius 37 centred at
        // (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
