/*
 * Once the input bar has been laid out, raises the root layout's bottom margin by the bar's
 * measured height so the content sits above the bar.
 */
package com.obdario.dynamic.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Dynamic_Details_Activity activity;

    BottomMarginLayoutListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Removing the listener first makes this a one-shot adjustment; left attached, it would
        // run again on every layout pass.
        activity.inputBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.rootLayout.getLayoutParams();
        layoutParams.bottomMargin = activity.inputBar.getMeasuredHeight();
        activity.rootLayout.setLayoutParams(layoutParams);
    }
}
