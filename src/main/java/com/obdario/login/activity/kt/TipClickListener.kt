package com.obdario.login.activity.kt

import android.view.View

/**
 * Tap on the upload tip under the avatar: does what a tap on the avatar does, opening the crop
 * gallery unless an upload is running; the tip is unclickable for delayMillis after each tap.
 */
internal class TipClickListener(private val targetView: View, private val delayMillis: Long,
                                private val activity: RegistPhotoMainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        targetView.isClickable = false
        if (!RegistPhotoMainActivity.isUploading(activity)) {
            RegistPhotoMainActivity.triggerPhotoPicker(activity)
        }
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
