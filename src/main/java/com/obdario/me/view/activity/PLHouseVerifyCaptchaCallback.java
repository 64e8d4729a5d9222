/*
 * Relays picture-view events to the house verification screen: clearing a picture re-checks the
 * submit state, and tapping add opens the camera, passing 100.
 */
package com.obdario.me.view.activity;

import com.obdario.me.view.view.kt.AuthPictureView;

class PLHouseVerifyCaptchaCallback implements AuthPictureView.OnAuthPicListener {
    final PLHouseVerifyActivity activity;

    PLHouseVerifyCaptchaCallback(PLHouseVerifyActivity pLHouseVerifyActivity) {
        this.activity = pLHouseVerifyActivity;
    }

    @Override
    public void onClear() {
        this.activity.updateSubmitState();
    }

    @Override
    public void onAddClick() {
        this.activity.openCamera(100);
    }
}
