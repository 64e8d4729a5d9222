/*
 * One-column handler: full-width rows, passing every call straight to the shared spacing math.
 */
package com.rensavio.obdario.commonlibrary.view.decoration;

import android.graphics.Rect;

/**
 * With one column, left and right are 0 and spacing unreversed, or spacing and spacing reversed.
 */
public class SingleColumnOffset extends GridSpanOffset implements GridOffsetProvider {
    public SingleColumnOffset() {
    }

    @Override
    public void applyOffsets(Rect outRect, int groupPosition, int groupCount, int position) {
        this.computeOffsets(outRect, groupPosition, groupCount, position);
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
