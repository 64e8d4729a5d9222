/*
 * Passes a tap on the online form's school item to onEduListener.onSchoolSelected with that item's
 * current text, and skips the call when either the item or the listener is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View

/**
 * @Description  选择毕业院校 - 在线认证
 */
internal class EduOnlineSchoolNameClickListener(eduOnlineVerifyView: EduOnlineVerifyView) : View.OnClickListener {
    private val eduOnlineVerifyView: EduOnlineVerifyView

    init {
        this.eduOnlineVerifyView = eduOnlineVerifyView
    }

    override fun onClick(v: View) {
        eduOnlineVerifyView.verify_school_name?.let { eduOnlineVerifyView.onEduListener?.onSchoolSelected(it.getContent()) }
    }
}
