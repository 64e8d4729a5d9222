/*
 * Verify view that takes an identity check result, possibly null, alongside showError.
 */
package com.obdario.login.presenter

import com.obdario.login.data.bean.IdentityVerifyCheckResultBean

interface IdentityVerifyCheckView : BaseVerifyView {
    
    fun onIdentityCheckResult(result: IdentityVerifyCheckResultBean?)
}
