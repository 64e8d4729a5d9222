/*
 * Sets the gaps around each RecyclerView item and, when a visible color was given, paints the gap
 * after each item. The layout manager is read on every call, so one decoration fits any list or
 * grid. It gives the span count, with 1 for plain lists, and the scrolling direction, with
 * vertical as the default. Gaps along the scrolling direction are counted in lines of items.
 * Across a grid, the space is split between neighbouring cells.
 */
package com.obdario.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Space of a given size between the items of a list or grid, drawn in a color when the color is
 * not transparent (a divider). The direction follows the list's layout manager: rows of a
 * vertical list, columns of a horizontal one, both in a grid. With {@code edges} the space is also
 * put before the first and after the last item.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final boolean edges;
    private final Paint paint;

    CommItemDecoration(int color, int size, boolean edges) {
        this.size = size;
        this.edges = edges;
        // A fully transparent color leaves paint null, and onDraw then draws nothing; the space is
        // still reserved by getItemOffsets.
        if (Color.alpha(color) != 0) {
            paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint = null;
        }
    }

    /**
     * Every factory builds the same kind of decoration and differs only in the edges flag it
     * passes; the direction is not chosen here.
     */
    public static CommItemDecoration create(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration create(Context context, int color, int size, boolean edges) {
        return new CommItemDecoration(color, size, edges);
    }

    public static CommItemDecoration createVertical(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration createVertical(Context context, int color, int size, boolean edges) {
        return new CommItemDecoration(color, size, edges);
    }

    public static CommItemDecoration createHorizontal(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration createHorizontal(Context context, int color, int size, boolean edges) {
        return new CommItemDecoration(color, size, edges);
    }

    public static CommItemDecoration createDivider(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration createDivider(Context context, int color, int size, boolean edges) {
        return new CommItemDecoration(color, size, edges);
    }

    public static CommItemDecoration createListDecoration(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration createDecoration(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    public static CommItemDecoration createDecoration(Context context, int color, int size, boolean edges) {
        return new CommItemDecoration(color, size, edges);
    }

    public static CommItemDecoration createGridDecoration(Context context, int color, int size) {
        return new CommItemDecoration(color, size, false);
    }

    /**
     * Any layout manager other than the two grid kinds, null included, counts as one span.
     */
    private static int spanCount(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so a grid is caught by the first check and
     * its own orientation is used; a layout manager of another kind is treated as vertical.
     */
    private static boolean vertical(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item that is being removed or not yet bound has no adapter position and gets no
        // offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int count = state.getItemCount();
        int spans = spanCount(lm);
        boolean vertical = vertical(lm);
        // along the scrolling direction: space after every line but the last
        int line = position / spans;
        int lines = (count + spans - 1) / spans;
        int before = line == 0 ? (edges ? size : 0) : 0;
        // Reads as (line < lines - 1 || edges) ? size : 0, because || binds tighter than ?:;
        // without edges the last line gets no trailing space.
        int after = line < lines - 1 || edges ? size : 0;
        // across it, in a grid: spread the space so every cell gets the same width
        int column = position % spans;
        int start = 0;
        int end = 0;
        // Each cell gives up the same total width across the grid. With 3 spans and size 9 without
        // edges, columns take (0,6), (3,3), (6,0), so every gap between neighbours is 9 and each
        // cell loses 6. With edges they take (9,3), (6,6), (3,9), so the outer edges are also 9
        // and each cell loses 12.
        if (spans > 1) {
            if (edges) {
                start = size - column * size / spans;
                end = (column + 1) * size / spans;
            } else {
                start = column * size / spans;
                end = size - (column + 1) * size / spans;
            }
        }
        // In a horizontal list the same values are turned a quarter turn: line spacing becomes
        // left and right, and the spread across the grid becomes top and bottom.
        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A size of 0 or less leaves nothing to paint.
        if (paint == null || size <= 0) {
            return;
        }
        boolean vertical = vertical(parent.getLayoutManager());
        int spans = spanCount(parent.getLayoutManager());
        int lines = (state.getItemCount() + spans - 1) / spans;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Without edges the last line has no trailing space, so nothing is painted there.
            if (position == RecyclerView.NO_POSITION || (!edges && position / spans >= lines - 1)) {
                continue;
            }
            // Only the space after each child is painted, starting past its margin and as wide or
            // tall as the child; leading edge space and the gaps between grid columns stay
            // unpainted.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
