/*
 * Passes a tap on the certificate form's education-form item to onEduListener.onFormSelected with
 * that item's current text, and skips the call when either is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

/**
 * @Description  选择教学形式 - 证书认证
 */
internal class EduCertiFormClickListener(eduCertiVerifyView: EduCertiVerifyView) : View.OnClickListener {
    private val eduCertiVerifyView: EduCertiVerifyView

    init {
        this.eduCertiVerifyView = eduCertiVerifyView
    }

    override fun onClick(v: View) {
        eduCertiVerifyView.verify_edu_form?.let { eduCertiVerifyView.onEduListener?.onFormSelected(it.getContent()) }
    }
}
