/*
 * Waits for the first layout pass that gives the main tab layout a nonzero height, records that
 * height app-wide as the full activity height, and then unregisters itself.
 */
package com.obdario.view.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.obdario.control.init.ApplicationBase;

class MainTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainTabActivity activity;

    MainTabLayoutListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = this.activity.mainTabLayout.getHeight();
        // Layout passes with height 0 are ignored, and the listener stays registered until a real
        // height appears.
        if (height > 0) {
            int sdkInt = Build.VERSION.SDK_INT;
            this.activity.mainTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            ApplicationBase.activityFullHeight = height;
        }

    }
}
