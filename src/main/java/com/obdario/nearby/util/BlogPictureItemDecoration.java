package com.obdario.nearby.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gaps of a blog's picture grid: spacing pixels between the pictures of a row and between
 * rows, none at the edges. The number of pictures a row holds follows the number of pictures the
 * way GridSpanHelper lays them out (one, two for two or four, otherwise three).
 */
public class BlogPictureItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private int columns = 3;

    public BlogPictureItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets the gaps of recyclerView for count pictures; the decoration is added to it once.
     */
    public void applyTo(RecyclerView recyclerView, int count) {
        columns = columnsFor(count);
        boolean added = false;
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) == this) {
                added = true;
                break;
            }
        }
        if (added) {
            recyclerView.invalidateItemDecorations();
        } else {
            recyclerView.addItemDecoration(this);
        }
    }

    static int columnsFor(int count) {
        if (count == 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % columns;
        // Each cell gives up the same width: the left one keeps its left edge, the right one its
        // right edge, and the gaps between them come out equal.
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        outRect.top = position >= columns ? spacing : 0;
    }
}
