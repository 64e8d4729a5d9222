/*
 * Adds a retry callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface RetryView : BaseVerifyView {
    
    /**
     * 重试操作
     */
    fun onRetry()
}
