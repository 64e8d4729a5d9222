/*
 * Keyboard height listener for LoginEnterCodeActivity that moves titleView through its top margin.
 * onKeyboardHidden compares the space below nextView with the reported height plus 10 dp plus the
 * bar height from UserManager, and shifts the title up by the shortfall. onKeyboardShown puts the
 * margin back to 0.
 */
package com.obdario.login.activity;

import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.keyboard.KeyboardHeightProvider;

class KeyboardLayoutListener implements KeyboardHeightProvider.KeyboardListener {
    final LoginEnterCodeActivity activity;

    KeyboardLayoutListener(LoginEnterCodeActivity loginentercodeactivity) {
        activity = loginentercodeactivity;
    }

    @Override
    public void onKeyboardHidden(int i) {
        // Pixel gap between the bottom of rootLayout and the bottom of nextView.
        int bottomGap = activity.rootLayout.getBottom() - activity.nextView.getBottom();
        i = i + DensityUtil.dpToPx(ApplicationBase.instance, 10.0F) + UserManager.getInstance().getBarHeight();
        RelativeLayout.LayoutParams layoutparams;
        // Example: with a gap of 300 px and a required 500 px, the margin becomes -200, lifting
        // the title 200 px; a gap of 500 or more leaves the layout unchanged.
        if (bottomGap < i) {
            layoutparams = (RelativeLayout.LayoutParams) activity.titleView.getLayoutParams();
            layoutparams.topMargin = -(i - bottomGap);
            activity.titleView.setLayoutParams(layoutparams);
        }
    }

    @Override
    public void onKeyboardShown(int i) {
        // The cast requires titleView's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) activity.titleView.getLayoutParams();
        layoutparams.topMargin = 0;
        activity.titleView.setLayoutParams(layoutparams);
    }
}
