/*
 * Shared spacing math for the decoration's per-column handlers. Horizontal spacing is split across
 * the columns of a row, every item gets bottom spacing, and the first row of a run can also get
 * top spacing. The setters configure an instance before use, and subclasses call computeOffsets
 * from their applyOffsets.
 */
package com.rensavio.obdario.commonlibrary.view.decoration;

import android.graphics.Rect;

public abstract class GridSpanOffset {
    private boolean reversed;
    private int spacing;
    private int verticalSpacing;

    public GridSpanOffset() {
        // Top spacing on a run's first row stays on unless setTopSpacingEnabled(false) is called.
        this.topSpacingEnabled = true;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * 按所在列分摊水平间距，分组第一行额外设置顶部间距
     */
    protected final void computeOffsets(Rect outRect, int groupPosition, int groupCount, int position) {
        // With spacing 30 and 2 columns, column 0 gets left 0, right 15 and column 1 gets left 15,
        // right 0; reversed gives 30/15 and 15/30, so the outer edges carry the full spacing.
        // groupCount must not be zero.
        if (this.reversed) {
            outRect.left = this.spacing - this.spacing * position / groupCount;
            outRect.right = (position + 1) * this.spacing / groupCount;
            // The reversed branch sets top spacing on the first row only when topSpacingEnabled
            // holds.
            if (groupPosition < groupCount && this.topSpacingEnabled) {
                outRect.top = this.verticalSpacing;
            }
            outRect.bottom = this.verticalSpacing;
        } else {
            outRect.left = this.spacing * position / groupCount;
            outRect.right = this.spacing - (position + 1) * this.spacing / groupCount;
            // An index below groupCount means the item sits in its run's first row; otherwise top
            // keeps its incoming value.
            if (groupPosition < groupCount && this.topSpacingEnabled) {
                outRect.top = this.verticalSpacing;
            }
            outRect.bottom = this.verticalSpacing;
        }

    }

    private boolean topSpacingEnabled;

    public void setTopSpacingEnabled(boolean top) {
        this.topSpacingEnabled = top;
    }
}
