/*
 * Adds an upload-finished callback to the shared verify view's showError contract.
 */
package com.obdario.login.presenter

interface UploadFinishView : BaseVerifyView {

    /**
     * 上传完成
     */
    fun onUploadFinished()
}
