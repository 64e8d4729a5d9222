/*
 * Bridges upload results back to the registration photo screen: a failed upload calls
 * RegistPhotoMainActivity.endUpload, and a successful one passes the file name to
 * startAvatarUpload.
 */
package com.obdario.login.activity.kt

import android.net.Uri
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper

class AliOssUploadListener(activity: RegistPhotoMainActivity): AliOssHelper.UploadCallback {
    private var activity: RegistPhotoMainActivity = activity
    override fun onUploadFailure(filePath: Uri, fileName: String) {
        RegistPhotoMainActivity.endUpload(activity)
    }

    override fun onUploadSuccess(url: String, path: Uri, fileName: String) {
        RegistPhotoMainActivity.startAvatarUpload(activity, fileName)
    }
}
