/*
 * Relays picture-view events to the income verification screen: clearing a picture re-checks the
 * submit state, and tapping add opens the picture source dialog, passing 100.
 */
package com.obdario.me.view.activity;

import com.obdario.me.view.view.kt.AuthPictureView;

class IncomeVerifyCaptchaCallback implements AuthPictureView.OnAuthPicListener {
    final IncomeVerifyActivity activity;

    IncomeVerifyCaptchaCallback(IncomeVerifyActivity incomeVerifyActivity) {
        this.activity = incomeVerifyActivity;
    }

    @Override
    public void onClear() {
        this.activity.updateSubmitState();
    }

    @Override
    public void onAddClick() {
        this.activity.showPicSourceDialog(100);
    }
}
