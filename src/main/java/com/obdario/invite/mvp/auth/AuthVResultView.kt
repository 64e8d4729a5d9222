/*
 * Declares a view paired with AuthPresenter that receives a nullable
 * AuthVAsyncTask.AuthVResultBean.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.asynctask.AuthVAsyncTask

interface AuthVResultView : BaseView2<AuthPresenter> {
    fun showAuthVResult(result: AuthVAsyncTask.AuthVResultBean?)
}
