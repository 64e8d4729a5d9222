/*
 * On click, hands the overseas view's current form text to its onEduListener's onFormSelected; a
 * null field or listener means nothing happens.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

internal class OverseasFormClickListener(private val overseasView: EduOverseasVerifyView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val verifyEduForm: EduVerifyItemView? = overseasView.verify_edu_form
        if (verifyEduForm != null) {
            overseasView.onEduListener?.onFormSelected(verifyEduForm.getContent())
        }
    }
}
