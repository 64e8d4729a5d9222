/*
 * View callbacks for an avatar upload: the start, the URL to show and success.
 */
package com.obdario.login.presenter

interface AvatarUploadView : BaseVerifyView {
    
    /**
     * 显示头像URL
     */
    fun showAvatarUrl(url: String)
    
    /**
     * 上传成功
     */
    fun onUploadSuccess()
    
    /**
     * 开始上传
     */
    fun onUploadStart()
}
