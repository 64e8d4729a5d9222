/*
 * Moves the gift dialog when the soft keyboard opens or closes. While the keyboard is up the
 * dialog is centred only horizontally, gets vertical padding and is scrolled by a delayed
 * ScrollAdjustTask; when it closes the dialog is centred again with no padding. The layout-params
 * casts require the dialog's parent to be a FrameLayout.
 */
package com.obdario.chat.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

class GiftDetailResizeListener extends AutoHeightLayout.AutoHeightListener{

    final GiftDetailActivity activity;
    final View dialogView;
    final ScrollView scrollView;

    GiftDetailResizeListener(GiftDetailActivity giftDetailActivity, View view, ScrollView scrollView) {
        this.activity = giftDetailActivity;
        this.dialogView = view;
        this.scrollView = scrollView;
    }

    @Override
    public void onKeyboardShown(int height) {
        // Padding in pixels, applied above and below the scroll content.
        int top = 10;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        dialogView.setLayoutParams(params);
        scrollView.setPadding(0, top, 0, top);

        activity.executeDelayTask(new ScrollAdjustTask(this));
    }
    @Override
    public void onKeyboardHidden(int sourceHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        dialogView.setLayoutParams(params);
        scrollView.setPadding(0, 0, 0, 0);
    }
}
