package com.obdario.login.activity.kt

import android.view.View

/**
 * Avatar tap on the photo step: opens the crop gallery unless an upload is running. The view is
 * unclickable for delayMillis after each tap, so repeated taps open one picker.
 */
internal class AvatarImageClickListener(private val targetView: View, private val delayMillis: Long,
                                        private val activity: RegistPhotoMainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        targetView.isClickable = false
        if (!RegistPhotoMainActivity.isUploading(activity)) {
            RegistPhotoMainActivity.triggerPhotoPicker(activity)
        }
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
