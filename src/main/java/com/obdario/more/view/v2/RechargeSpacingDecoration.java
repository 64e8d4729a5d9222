/*
 * Adds the dialog's spacing to the right of every recharge item except the last and zero on other
 * sides, so with three products positions 0 and 1 get the gap and position 2 ends flush.
 */
package com.obdario.more.view.v2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RechargeSpacingDecoration extends RecyclerView.ItemDecoration {
    final RechargeDialog dialog;

    RechargeSpacingDecoration(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (parent.getChildLayoutPosition(view) == dialog.rechargeOptions.size() - 1) {
            outRect.right = 0;
        } else {
            outRect.right = dialog.spacing;
        }

        outRect.left = 0;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
