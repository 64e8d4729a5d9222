package com.obdario.me.view.activity.kt

import com.obdario.me.view.view.kt.AuthPictureView

/**
 * The photo slot of the driving licence's front: adding takes a new photo (request 100); a cleared slot is taken again
 * on submit, as validateInput asks for every empty slot.
 */
internal class DrivingLicensePicListener(private val activity: AuthCarActivity) : AuthPictureView.OnAuthPicListener {
    override fun onAddClick() {
        activity.openCamera(100)
    }
}
