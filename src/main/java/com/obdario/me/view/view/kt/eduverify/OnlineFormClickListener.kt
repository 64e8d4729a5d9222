/*
 * On click, hands the online view's current form text to its onEduListener's onFormSelected;
 * nothing happens if the field or listener is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

internal class OnlineFormClickListener(private val onlineView: EduOnlineVerifyView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val verifyEduForm: EduVerifyItemView? = onlineView.verify_edu_form
        if (verifyEduForm != null) {
            onlineView.onEduListener?.onFormSelected(verifyEduForm.getContent())
        }
    }
}
