package com.obdario.nearby.util;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays out the pictures of a blog on its grid (a grid of 6 spans): one picture takes the whole
 * row, two or four pictures go two to a row, any other number three to a row.
 */
public class GridSpanHelper {

    /**
     * Gives every cell of manager the width that count pictures take.
     */
    public void setupSpan(GridLayoutManager manager, int count) {
        final int spanSize = spanSize(manager.getSpanCount(), count);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize;
            }
        });
    }

    /**
     * The spans one of count pictures takes on a grid of spanCount spans.
     */
    static int spanSize(int spanCount, int count) {
        if (count == 1) {
            return spanCount;
        }
        if (count == 2 || count == 4) {
            return spanCount / 2;
        }
        return spanCount / 3;
    }
}
