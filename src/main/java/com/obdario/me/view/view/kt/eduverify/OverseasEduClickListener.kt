/*
 * On click, passes the overseas view's current education text to onEduSelected; a null field or
 * listener makes the click do nothing.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

internal class OverseasEduClickListener(private val overseasView: EduOverseasVerifyView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val verifyEdu = overseasView.verify_edu
        if (verifyEdu != null) {
            overseasView.onEduListener?.onEduSelected(verifyEdu.getContent())
        }
    }
}
