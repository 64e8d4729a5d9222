package com.obdario.login.presenter

import android.net.Uri
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper

 /**
  * Bridges the OSS upload to the server call: on success, uploadAvatar gets the file name and the
  * tag given at construction.
  */
 class AvatarOssUploadListener(
    private val presenter: RegisterPresenter,
    private val uploadTag: String
) : AliOssHelper.UploadCallback {

    override fun onUploadSuccess(url: String, path: Uri, fileName: String) {
        presenter.uploadAvatar(fileName, uploadTag)
    }

    override fun onUploadFailure(filePath: Uri, fileName: String) {
        presenter.dispatchErrorToView(presenter.getExtraView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getAvatarView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), -1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
    }
}
