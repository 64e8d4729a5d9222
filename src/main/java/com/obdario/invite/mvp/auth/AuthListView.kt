/*
 * Declares view callbacks paired with AuthPresenter for auth init data, a message, and a left list
 * alongside a nested right list.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.kt.AuthInitData

interface AuthListView : BaseView2<AuthPresenter> {
    fun showAuthInit(result: AuthInitData?)
    fun showList(left: List<String>, right: List<List<String>>)
    fun showMessage(message: String?)
}
