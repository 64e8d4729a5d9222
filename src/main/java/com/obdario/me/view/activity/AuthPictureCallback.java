/*
 * Passes picture-view events to the car verification screen. Clearing a picture re-checks the
 * submit state, and the add button opens the camera with request code 100.
 */
package com.obdario.me.view.activity;

import com.obdario.me.view.view.kt.AuthPictureView;

class AuthPictureCallback implements AuthPictureView.OnAuthPicListener {
    final PLCarVerifyActivity activity;

    @Override
    public void onClear() {
        this.activity.updateSubmitState();
    }

    AuthPictureCallback(PLCarVerifyActivity pLCarVerifyActivity) {
        this.activity = pLCarVerifyActivity;
    }

    @Override
    public void onAddClick() {
        this.activity.openCamera(100);
    }
}
