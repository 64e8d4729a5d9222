/*
 * On each text change, stores the text as verifycodeHK on the view's tempRequest, if one exists,
 * then revalidates; null text becomes empty.
 */
package com.obdario.me.view.view.kt.eduverify

import android.text.Editable
import com.obdario.common.util.SimpleTextWatcher

class OverseasCodeWatcher(private val overseasView: EduOverseasVerifyView) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        overseasView.tempRequest?.verifycodeHK = editable?.toString() ?: ""
        overseasView.validateInput()
    }
}
