/*
 * Sets grid item insets for a RecyclerView. Horizontal spacing is split so every column gets the
 * same total inset, items in the first row get a 28 dp top gap, and every item gets a bottom
 * offset.
 */
package com.obdario.game.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.control.init.ApplicationBase;

public class MatingGameListDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int bottomOffset;

    /**
     * @param spanCount             列数
     * @param spacing               间隔像素值
     */
    public MatingGameListDecoration(int spanCount, int spacing, int bottomOffset, boolean includeEdge, boolean isIncludeTopBottomPad) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        AppUtils.logIntPair("position:", position, "GridSpacingItemDecoration");
        // Derives the column from the adapter position, which assumes each item fills one span.
        int column = position % spanCount; // item column

            // For example, with spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and
            // column 1 gets left 10 and right 0, so both have 10 in total.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // The first spanCount positions form the first row.
            if (position < spanCount) { // top edge
                outRect.top = DisplayUtils.dp2px(ApplicationBase.instance, 28);
            }
            outRect.bottom = bottomOffset; // item bottom
    }
}
