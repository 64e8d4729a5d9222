/*
 * Makes adjacent items in a RecyclerView overlap horizontally by GiftCommonFragment.dotSize
 * pixels.
 */
package com.obdario.gift.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GiftItemSpacingDecoration extends RecyclerView.ItemDecoration {
    GiftItemSpacingDecoration(GiftCommonFragment fragment) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item after the first overlaps its predecessor
        if (parent.getChildAdapterPosition(view) != 0) {
            // A negative left offset pulls the view leftward. A view being removed reports
            // NO_POSITION (-1), which is not 0, so it is shifted too.
            outRect.left = -GiftCommonFragment.dotSize;
        }
    }
}
