/*
 * Reacts to the certificate form's picture view. Removing the picture reruns validateInput, and
 * tapping add forwards to onEduListener.onClear.
 */
package com.obdario.me.view.view.kt.eduverify

import com.obdario.me.view.view.kt.AuthPictureView

class EduCertiPictureListener(private val eduCertiVerifyView: EduCertiVerifyView) : AuthPictureView.OnAuthPicListener {
    override fun onClear() {
        eduCertiVerifyView.validateInput()
    }

    override fun onAddClick() {
        eduCertiVerifyView.onEduListener?.onClear()
    }
}
