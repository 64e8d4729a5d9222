/*
 * Verify view that shows an empty state and shows or hides a progress bar.
 */
package com.obdario.login.presenter

interface ProgressView : BaseVerifyView {
    
    /**
     * 显示空视图
     */
    fun showEmptyView()
    
    /**
     * 显示加载条
     */
    fun showProgress()
    
    /**
     * 隐藏加载条
     */
    fun hideProgress()
}
