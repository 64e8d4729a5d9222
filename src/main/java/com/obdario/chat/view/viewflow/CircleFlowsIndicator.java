/*
 * Draws one dot for each page of the attached MyViewFlows. The dots sit in a horizontal row
 * centred in the view, with the shown page's dot in dark grey and the others in light grey.
 * MyViewFlows calls setViewFlows when it is attached or reloads its pages, onSwitched when a page
 * is selected, and onLayoutChanged after a changed layout, and each of these repaints. Nothing is
 * drawn while there is no flow or only one page.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under a flow of the chat input panel: one per page, the shown page's filled.
 */
public class CircleFlowsIndicator extends View implements ViewFlowCallback {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private MyViewFlows viewFlows;
    private int currentPage;

    public CircleFlowsIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes are given in dp and converted to pixels once. For example, density 2 gives a
        // radius of 6 px and 20 px between dot centres.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 10 * density;
        activePaint.setColor(Color.DKGRAY);
        inactivePaint.setColor(Color.LTGRAY);
    }

    @Override
    public void setViewFlows(MyViewFlows viewFlows) {
        this.viewFlows = viewFlows;
        // The flow's current item is taken right away, so the right dot is filled before the first
        // swipe reports a page.
        this.currentPage = viewFlows.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onLayoutChanged(int l, int t, int r, int b) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot's diameter plus the vertical padding. The width is whatever the
        // parent's spec allows, or the suggested minimum when the spec is unspecified.
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlows == null ? 0 : viewFlows.getPageCount();
        if (count <= 1)
            return;
        // Worked example: 4 pages at 20 px spacing span 60 px from the first centre to the last.
        // In a 200 px wide view the first centre is at 70, giving centres at 70, 90, 110 and 130.
        // A currentPage outside 0..count-1 leaves every dot light grey.
        float width = (count - 1) * spacing;
        float startX = (getWidth() - width) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(startX + i * spacing, y, radius, i == currentPage ? activePaint : inactivePaint);
    }
}
