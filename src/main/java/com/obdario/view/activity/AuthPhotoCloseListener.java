/*
 * Click handler that closes the auth photo screen by finishing the ShowAuthPhotoActivity it holds,
 * whatever view was tapped.
 */
package com.obdario.view.activity;

import android.view.View;

class AuthPhotoCloseListener implements View.OnClickListener {
    final ShowAuthPhotoActivity activity;

    AuthPhotoCloseListener(ShowAuthPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
