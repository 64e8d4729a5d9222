/*
 * Clips its children to a rounded rectangle whose corner radii are stored in radii. Every setter
 * writes corners through corner() and then invalidates. dispatchDraw rebuilds the clip path from
 * the current size on every draw, so no size listener is needed.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips its content to a rectangle with rounded corners; each corner has its own
 * radius in pixels (top left, top right, bottom right, bottom left).
 */
public class CommonRoundFrameLayout extends FrameLayout {

    /**
     * Holds four x,y pairs in the order addRoundRect expects: top left, top right, bottom right,
     * bottom left. All zeros means square corners.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CommonRoundFrameLayout(Context context) {
        super(context);
    }

    public CommonRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the same value as x and y radius, so corners are circular arcs. For example,
     * setTopRightRadius(12) sets radii[2] and radii[3] to 12.
     */
    private void corner(int index, float radius) {
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
    }

    /** The same radius on every corner. */
    public void setRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        corner(0, topLeft);
        corner(1, topRight);
        corner(2, bottomRight);
        corner(3, bottomLeft);
        invalidate();
    }

    /** See {@link #setCornerRadius}. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setTopLeftRadius(int radius) {
        corner(0, radius);
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        corner(1, radius);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Bounds are taken from the current width and height on each draw, so a resize needs no
        // extra work.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        // Only the children are clipped. The background is drawn before dispatchDraw and is not
        // rounded, and restoreToCount keeps the clip from reaching later drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
