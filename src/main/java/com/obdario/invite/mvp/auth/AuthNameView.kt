/*
 * Declares a view paired with AuthPresenter that receives one nullable name string.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface AuthNameView : BaseView2<AuthPresenter> {
    fun showName(name: String?)
}
