package com.rensavio.obdario.commonlibrary.view.decoration;

import android.graphics.Rect;

/**
 * Two-column handler: matches grid rows of two items and passes each call to the shared spacing
 * math.
 */
public class TwoColumnOffset extends GridSpanOffset implements GridOffsetProvider {
    public TwoColumnOffset() {
    }

    @Override
    public void applyOffsets(Rect outRect, int groupPosition, int groupCount, int position) {
        this.computeOffsets(outRect, groupPosition, groupCount, position);
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
