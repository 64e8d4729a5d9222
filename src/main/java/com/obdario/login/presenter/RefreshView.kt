/*
 * Adds a refresh callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface RefreshView : BaseVerifyView {
    
    /**
     * 刷新操作
     */
    fun onRefresh()
}
