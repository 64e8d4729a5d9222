/*
 * Declares view callbacks paired with AuthPresenter for a verify URL result with its isVapp flag,
 * for auth init data, or for a message.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.VerifySingleUrlBean
import com.obdario.me.model.bean.kt.AuthInitData

interface VerifyUrlView : BaseView2<AuthPresenter> {
    fun showVerifyUrl(result: VerifySingleUrlBean?, isVapp: Boolean)
    fun showAuthInit(result: AuthInitData?)
    fun showMessage(message: String?)
}
