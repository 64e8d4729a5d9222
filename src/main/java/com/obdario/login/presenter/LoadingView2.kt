/*
 * Verify view with paired calls to show and hide a loading state.
 */
package com.obdario.login.presenter

interface LoadingView2 : BaseVerifyView {
    
    /**
     * 显示加载状态
     */
    fun showLoading()
    
    /**
     * 隐藏加载状态
     */
    fun hideLoading()
}
