/*
 * Verify view for an upload that shows messages, hides loading, and receives either success or a
 * possibly null network error.
 */
package com.obdario.login.presenter

import com.rensavio.android.sdk.net.NetError

interface UploadView : BaseVerifyView {

    /**
     * 显示消息
     */
    fun showMessage(message: String)

    /**
     * 隐藏加载
     */
    fun hideLoading()

    /**
     * 上传成功
     */
    fun onUploadSuccess()

    /**
     * 上传失败
     */
    fun onUploadFailed(error: NetError?)
}
