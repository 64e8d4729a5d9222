/*
 * Passes a tap on the certificate form's school item to onEduListener.onSchoolSelected with that
 * item's current text, and skips the call when either is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

/**
 * @Description  选择毕业院校 - 证书认证
 */
internal class EduCertiSchoolNameClickListener(eduCertiVerifyView: EduCertiVerifyView) : View.OnClickListener {
    private val eduCertiVerifyView: EduCertiVerifyView

    init {
        this.eduCertiVerifyView = eduCertiVerifyView
    }

    override fun onClick(v: View) {
        eduCertiVerifyView.verify_school_name?.let { eduCertiVerifyView.onEduListener?.onSchoolSelected(it.getContent()) }
    }
}
