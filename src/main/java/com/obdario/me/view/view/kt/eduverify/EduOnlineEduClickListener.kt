/*
 * Passes a tap on the online form's education item to onEduListener.onEduSelected with that item's
 * current text, and skips the call when either is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

/**
 * @Description  选择学历 - 在线认证
 */
internal class EduOnlineEduClickListener(eduOnlineVerifyView: EduOnlineVerifyView) : View.OnClickListener {
    private val eduOnlineVerifyView: EduOnlineVerifyView

    init {
        this.eduOnlineVerifyView = eduOnlineVerifyView
    }

    override fun onClick(v: View) {
        eduOnlineVerifyView.verify_edu?.let { eduOnlineVerifyView.onEduListener?.onEduSelected(it.getContent()) }
    }
}
