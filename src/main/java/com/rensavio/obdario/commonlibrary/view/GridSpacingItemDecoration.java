/*
 * Sets per-item offsets for a grid RecyclerView so that gaps between columns add up to spacing and
 * rows are separated by verticalSpacing. getItemOffsets takes the item's column from its adapter
 * position modulo spanCount. It flags the last row by rounding the item count up to a full row.
 * includeEdge decides whether the outer left and right sides also get the full spacing, while
 * includeTop and includeBottom govern the first row's top and the last row's bottom.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

/**
 * RecylerView-宫格间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number of columns; getItemOffsets divides by it, so it must not be zero.
     */
    private int spanCount;
    private int spacing;
    private int verticalSpacing;
    private boolean includeEdge;
    private boolean includeTop = true;
    private boolean includeBottom = true;

    /**
     * @param spanCount   列数
     * @param spacing     间隔
     * @param includeEdge 是否包含边距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, true);
    }

    /**
     * @param spanCount
     * @param spacing
     * @param includeEdge
     * @param includeTop  是否包含顶部
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        // The three- and four-argument constructors use one value for both column and row spacing.
        this.verticalSpacing = spacing;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, boolean includeTop, boolean includeBottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        this.includeBottom = includeBottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        AppUtils.logIntPair("position:", position, "GridSpacingItemDecoration");
        boolean isLast = false;
        if (parent.getAdapter() != null) {
            Logger.log("GridSpacingItemDecoration", "itemCount:" + parent.getAdapter().getItemCount());
            int itemCount = parent.getAdapter().getItemCount();
            if (itemCount % spanCount != 0) {
                // Rounds the count up to whole rows: 7 items in 3 columns become 9, so positions 6
                // to 8 count as the last row. With no adapter, isLast stays false.
                itemCount = itemCount + (spanCount - itemCount % spanCount);
            }

            if (itemCount - position <= spanCount) {
                //最后一行
                isLast = true;
            }
        }

        if (includeEdge) {
            // Edge mode makes each column give up spacing/spanCount more on its left. With 3
            // columns and spacing 30, the lefts are 30, 20, 10 and the rights 10, 20, 30, so both
            // outer edges and every inner gap (10+20, 20+10) come to 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // In this mode only the first row gets a top offset; later rows are separated by the
            // bottom offset of the row above.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }

            //最后一行是否显示底部的间隔
            if (isLast && !includeBottom) {
                //最后一行底部无间隔
                outRect.bottom = 0;
            } else {
                outRect.bottom = verticalSpacing; // item bottom
            }
        } else {
            // Without edges the outer sides get nothing. With 3 columns and spacing 30, the lefts
            // are 0, 10, 20 and the rights 20, 10, 0, so each inner gap is still 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position < spanCount && includeTop) { // top edge
                outRect.top = verticalSpacing;
            }
            //最后一行是否显示底部的间隔
            if (isLast && !includeBottom) {
                //最后一行底部无间隔
                outRect.bottom = 0;
            } else {
                outRect.bottom = verticalSpacing; // item bottom
            }
        }
    }

}
