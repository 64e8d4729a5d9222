/*
 * Places items left to right in rows, starting a new row when the next item would pass the right
 * padding, and scrolls the rows vertically. onLayoutChildren lays out every item again and sets
 * totalHeight. scrollVerticallyBy then moves the children by verticalOffset, which it keeps
 * between 0 and the content height that does not fit.
 */
package com.obdario.common.util.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out like words of a text: left to right, a new row when the next one does not
 * fit. setMaxLines limits the rows (items beyond them are not shown); getTotalHeight gives the
 * height of the rows laid out, for lists measured to their content.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int maxLines = Integer.MAX_VALUE;
    private int totalHeight;
    private int verticalOffset;

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // An empty adapter or the pre-layout pass leaves no views and a height of 0.
        if (getItemCount() == 0 || state.isPreLayout()) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // Wrap only when the row already holds an item, so an item wider than the row sits
            // alone on it. E.g. in a 300px row, items of 120px sit at 0 and 120, and a third
            // starts row 2 because 240 + 120 > 300.
            if (x + w > right && x > left) {
                lines++;
                // The item that would open a row past maxLines is recycled and layout stops, so
                // later items get no view.
                if (lines > maxLines) {
                    removeAndRecycleView(child, recycler);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = y + lineHeight - getPaddingTop();
        int laidOutOffset = verticalOffset;
        // Clamp the offset to the new content height and move the children by the change.
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getVerticalSpace()));
        offsetChildrenVertical(laidOutOffset - verticalOffset);
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getVerticalSpace());
        // With offset 50, max 80 and dy 100, travel is 30. The return value tells RecyclerView how
        // far it really scrolled.
        int travel = Math.max(-verticalOffset, Math.min(dy, max - verticalOffset));
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
