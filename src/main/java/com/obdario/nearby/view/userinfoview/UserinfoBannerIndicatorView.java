/*
 * Draws a row of equal-width rounded bars, one per banner page, and paints the current page in the
 * selected color. setCount and setProgress only store a value and request a redraw; onDraw derives
 * the bar width from the view width each time.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdario.common.util.DensityUtil;

public class UserinfoBannerIndicatorView extends View {
    private Paint paint;
    private RectF rect = new RectF();

    private int count;
    /**
     * One-based index of the highlighted bar. A value of 0, or any value outside 1..count,
     * highlights no bar.
     */
    private int progress;

    private int indicatorHeight;
    private int indicatorRadius;
    private int indicatorSpacing;
    private int selectedColor;
    private int unselectedColor;

    public UserinfoBannerIndicatorView(Context context) {
        this(context, null);
    }

    public UserinfoBannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        indicatorHeight = DensityUtil.dpToPx(context, 2.0f);
        indicatorRadius = DensityUtil.dpToPx(context, 1.0f);
        indicatorSpacing = DensityUtil.dpToPx(context, 5.0f);
        selectedColor = Color.parseColor("#FFFFFF");
        unselectedColor = Color.parseColor("#80FFFFFF");

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page no indicator is needed, so nothing is drawn.
        if (count <= 1) {
            return;
        }
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // The gaps are taken from the width first and the rest is split evenly. For example, width
        // 300, spacing 15 and count 3 give bars 90 wide at left 0, 105 and 210, and the last bar
        // ends exactly at 300.
        float indicatorWidth = (width - indicatorSpacing * (count - 1) * 1.0f) / count;
        float radius = indicatorRadius;
        float height = indicatorHeight;
        for (int i = 0; i < count; i++) {
            if (progress - 1 == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            float left = i * (indicatorWidth + indicatorSpacing);
            rect.set(left, 0, left + indicatorWidth, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    public void setCount(int count) {
        this.count = count;
        // postInvalidate lets both setters be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
