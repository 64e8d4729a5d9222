/*
 * Adds a submit-success callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface SubmitView : BaseVerifyView {
    
    /**
     * 提交成功
     */
    fun onSubmitSuccess()
}
