/*
 * Copies each edit of the verification code into the online view's tempRequest.verifycode, using
 * an empty string for null text, and then reruns validateInput. When tempRequest is null the code
 * is not stored, but validation still runs.
 */
package com.obdario.me.view.view.kt.eduverify

import android.text.Editable
import com.obdario.common.util.SimpleTextWatcher

class EduOnlineVerifyCodeWatcher(eduOnlineVerifyView: EduOnlineVerifyView) : SimpleTextWatcher() {
    private val eduOnlineVerifyView: EduOnlineVerifyView

    init {
        this.eduOnlineVerifyView = eduOnlineVerifyView
    }

    override fun afterTextChanged(s: Editable?) {
        eduOnlineVerifyView.tempRequest?.verifycode = s?.toString()?:""
        eduOnlineVerifyView.validateInput()
    }

}
