/*
 * Click handler that opens the upload choice only when authStatus is neither 0 nor 1001 and the
 * button is not showing the camera-retry label.
 */
package com.obdario.view.activity;

import android.view.View;

import com.seldalia.jinzuan.R;

class PhotoRetryClickListener implements View.OnClickListener {
    final ShowYourPhotoActivity activity;

    PhotoRetryClickListener(ShowYourPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.authStatus != 0 && activity.authStatus != 1001) {
            // The check compares against the button's displayed text, so while it reads the retry
            // string this click does nothing.
            if (!activity.getResources().getString(R.string.ms_camera_retry).equals(
                    activity.commonButton.getTextView().getText().toString())) {
                activity.showUploadChoice();
            }
        }
    }
}
