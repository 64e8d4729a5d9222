package com.obdario.login.presenter

import android.net.Uri
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper

 /**
  * Bridges the OSS upload to the server call: on success, checkAvatarImage gets the uploaded file
  * name. The tag given at construction is the local path of that upload.
  */
 class AvatarOssUploadListener(
    private val presenter: RegisterPresenter,
    private val uploadTag: String
) : AliOssHelper.UploadCallback {

    override fun onUploadSuccess(url: String, path: Uri, fileName: String) {
        presenter.checkAvatarImage(fileName)
    }

    override fun onUploadFailure(filePath: Uri, fileName: String) {
        presenter.dispatchErrorToView(presenter.getExtraView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getAvatarView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), -1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
    }
}
