/*
 * Adds extra spacing above the first row and below the last row of a RecyclerView, on top of the
 * offsets the base decoration reports.
 */
package com.obdario.me.view.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AboutMeListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel amounts added to the first row's top and the last row's bottom; they stay 0 unless
     * assigned.
     */
    private int firstItemTopOffset;
    private int lastItemBottomOffset;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The last-row test comes first, so a one-item list gets only the bottom offset. A view
        // without an adapter position (-1) matches neither branch.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(outRect.left, outRect.top, outRect.right, outRect.bottom + lastItemBottomOffset);
        } else if (position == 0) {
            outRect.set(outRect.left, outRect.top + firstItemTopOffset, outRect.right, outRect.bottom);
        }
    }
}
