/*
 * Adds a completion callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface CompleteView : BaseVerifyView {
    
    /**
     * 完成操作
     */
    fun onComplete()
}
