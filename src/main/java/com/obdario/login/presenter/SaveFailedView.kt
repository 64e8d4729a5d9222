/*
 * Adds a save-failed callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface SaveFailedView : BaseVerifyView {
    
    /**
     * 保存失败
     */
    fun onSaveFailed()
}
