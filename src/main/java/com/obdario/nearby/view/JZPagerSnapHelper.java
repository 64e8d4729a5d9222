/*
 * A PagerSnapHelper that can shorten the vertical snap distance by the target view's height,
 * switched on or off through setSubtractHeight.
 */
package com.obdario.nearby.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class JZPagerSnapHelper extends PagerSnapHelper {

    private boolean subtractHeight;

    public void setSubtractHeight(boolean subtractHeight) {
        this.subtractHeight = subtractHeight;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] result = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        // Only a positive vertical distance is reduced. Example: dy 300 with a target 200 tall
        // becomes 100. Negative or zero distances are left alone.
        if (subtractHeight && result != null && result[1] > 0) {
            result[1] -= targetView.getHeight();
        }
        return result;
    }

}
