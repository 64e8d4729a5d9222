/*
 * Verify view that shows a notice message and is told when it is done.
 */
package com.obdario.login.presenter

interface NoticeUploadView : BaseVerifyView {
    
    /**
     * 显示通知消息
     */
    fun showNotice(message: String)
    
    /**
     * 通知完成
     */
    fun onNoticeDone()
}
