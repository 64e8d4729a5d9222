/*
 * Bound to ProfilePresenterImpl for both identity requests: the name and ID check result and the
 * full verification result, each possibly null. Failures of either request arrive through
 * onNetResult.
 */
package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean
import com.obdario.login.data.bean.UserIdentityVerifyResultBean

interface IdentityVerifyView : BaseView2<ProfilePresenter> {
    
    fun onIdentityCheckResult(result: IdentityVerifyCheckResultBean?)
    
    fun onUserIdentityVerifyResult(result: UserIdentityVerifyResultBean?)
}
