/*
 * On click, passes the overseas view's current school name to the listener's onSchoolSelected,
 * skipping the call if the field or listener is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

internal class OverseasSchoolClickListener(private val overseasView: EduOverseasVerifyView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val verifySchoolName: EduVerifyItemView? = overseasView.verify_school_name
        if (verifySchoolName != null) {
            overseasView.onEduListener?.onSchoolSelected(verifySchoolName.getContent())
        }
    }
}
