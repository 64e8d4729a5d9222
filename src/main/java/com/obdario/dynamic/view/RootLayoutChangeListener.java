/*
 * On each global layout pass, works out the visible height left below the status bar. When it
 * changes, it stores the new layout figures on MyRelativeBlogActivity and notifies its comment
 * input helper.
 */
package com.obdario.dynamic.view;

import android.view.ViewTreeObserver;

class RootLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyRelativeBlogActivity activity;

    RootLayoutChangeListener(MyRelativeBlogActivity myRelativeBlogActivity) {
        this.activity = myRelativeBlogActivity;
    }

    @Override
    public void onGlobalLayout() {
        int statusBarHeight = this.activity.getStatusBarHeight3();
        // The status bar terms cancel, so height is just the root view height: status 60 and root
        // 2000 give 2000.
        int height = statusBarHeight + (this.activity.commentTotalLayout.getRootView().getHeight() - statusBarHeight);
        MyRelativeBlogActivity myRelativeBlogActivity = this.activity;
        // With root 2000, lastVisibleIndex 100 and status 60, i is 1840.
        int i = (height - myRelativeBlogActivity.lastVisibleIndex) - statusBarHeight;
        // Only react when the remaining visible height actually changed
        if (i != myRelativeBlogActivity.firstVisibleIndex) {
            // Storing i means a later pass with the same height does nothing; the helper is
            // notified only if it exists.
            myRelativeBlogActivity.firstVisibleIndex = i;
            myRelativeBlogActivity.headerOffset = height;
            myRelativeBlogActivity.footerOffset = myRelativeBlogActivity.editLayout.getHeight();
            if (this.activity.commentInputHelper != null) {
                this.activity.commentInputHelper.onLayoutChanged();
            }
        }
    }
}
