/*
 * Adds a cancel callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface CancelView : BaseVerifyView {
    
    /**
     * 取消操作
     */
    fun onCancel()
}
