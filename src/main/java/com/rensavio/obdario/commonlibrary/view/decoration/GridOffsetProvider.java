/*
 * Contract by which the decoration picks, by columns per row, the handler that fills an item's
 * offsets.
 */
package com.rensavio.obdario.commonlibrary.view.decoration;

import android.graphics.Rect;

interface GridOffsetProvider {
    void applyOffsets(Rect outRect, int groupPosition, int groupCount, int position);

    int getSpanCount();
}
