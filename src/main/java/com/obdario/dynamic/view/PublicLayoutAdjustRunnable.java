/*
 * Sizes linePaddingView of Dynamic_PublicActivity from the space left under the header.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.data.db.dao.DisplayUtils;

class PublicLayoutAdjustRunnable implements Runnable {
    final Dynamic_PublicActivity activity;

    PublicLayoutAdjustRunnable(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Container height minus header height minus 200dp; e.g. 1800 - 300 - 600 (200dp at
        // density 3) = 900px.
        int height = (activity.containerLayout.getMeasuredHeight() - activity.headerLayout.getHeight()) - DisplayUtils.dpToPx(activity, 200);
        // If that space does not exceed thumbSize and there are images, the height falls back to
        // thumbSize, reset to 132dp for at most 3 images. With no images the height is left
        // unchanged.
        if (height > activity.thumbSize) {
            activity.linePaddingView.getLayoutParams().height = height;
        } else if (DisplayUtils.hasItems(activity.blogImages)) {
            if (activity.blogImages.size() <= 3) {
                activity.thumbSize = DisplayUtils.dpToPx(activity, 132);
            }
            activity.linePaddingView.getLayoutParams().height = activity.thumbSize;
        }
        activity.linePaddingView.invalidate();
        // requestLayout is needed because only the LayoutParams height was changed.
        activity.linePaddingView.requestLayout();
    }
}
