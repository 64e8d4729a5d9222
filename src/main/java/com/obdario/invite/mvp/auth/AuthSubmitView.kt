/*
 * Declares view callbacks paired with AuthPresenter that receive auth init data or a nullable
 * message.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.kt.AuthInitData

interface AuthSubmitView : BaseView2<AuthPresenter> {
    fun showAuthInit(result: AuthInitData?)
    fun showMessage(message: String?)
}
