/*
 * Verify view that takes the identity verification result, possibly null, and a separate finished
 * signal.
 */
package com.obdario.login.presenter

import com.obdario.login.data.bean.UserIdentityVerifyResultBean

interface UserIdentityVerifyView : BaseVerifyView {
    
    fun onUserIdentityVerifyResult(result: UserIdentityVerifyResultBean?)
    
    fun onVerifyFinished()
}
