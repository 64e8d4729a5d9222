package com.obdario.me.view.activity.kt

import com.obdario.me.view.view.kt.AuthPictureView

/**
 * The photo slot of the photo holding the licence: adding takes a new photo (request 101); a cleared slot is taken again
 * on submit, as validateInput asks for every empty slot.
 */
internal class HoldingLicensePicListener(private val activity: AuthCarActivity) : AuthPictureView.OnAuthPicListener {
    override fun onAddClick() {
        activity.openCamera(101)
    }
}
