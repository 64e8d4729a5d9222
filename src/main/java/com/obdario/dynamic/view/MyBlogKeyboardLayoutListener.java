/*
 * Recomputes the space left for MyBlogActivity's comment area after each layout pass, and tells
 * commentInput when that space changes.
 */
package com.obdario.dynamic.view;

import android.view.ViewTreeObserver;

class MyBlogKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyBlogActivity activity;

    MyBlogKeyboardLayoutListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {


        int top = activity.getStatusBarHeight2();
        int winHeight = activity.commentTotalLayout.getRootView().getHeight();
        // Root height minus status bar height minus lastIndex; e.g. 2000 - 60 - 0 = 1940.
        int finalResult = (winHeight - top) - activity.lastIndex;

        // An unchanged value means no resize, so repeated layout passes return without notifying.
        if (finalResult == this.activity.selectedIndex) {
            return;
        }
        this.activity.selectedIndex = finalResult;
        this.activity.scrollOffset = winHeight;
        this.activity.scrollRange = this.activity.editLayout.getHeight();
        if (this.activity.commentInput != null) {
            this.activity.commentInput.onLayoutChanged();
        }
    }
}
