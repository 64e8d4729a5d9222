/*
 * Passes a tap on the certificate form's education item to onEduListener.onEduSelected with that
 * item's current text, and skips the call when either is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

/**
 * @Description  选择学历 - 证书认证
 */
internal class EduCertiEduClickListener(eduCertiVerifyView: EduCertiVerifyView) : View.OnClickListener {
    private val eduCertiVerifyView: EduCertiVerifyView

    init {
        this.eduCertiVerifyView = eduCertiVerifyView
    }

    override fun onClick(v: View) {
        eduCertiVerifyView.verify_edu?.let { eduCertiVerifyView.onEduListener?.onEduSelected(it.getContent()) }
    }
}
