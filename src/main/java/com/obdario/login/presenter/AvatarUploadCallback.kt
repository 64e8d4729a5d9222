/*
 * Handles the HTTP response of an avatar upload and sends the outcome to the register presenter's
 * three views. A response must first pass the login-expiry checks. Its JSON body is then read for
 * errno, content, the avatar URLs and an optional verify_result. On success the stored user record
 * and the register cache are updated before any view is notified. The network failure, server
 * error, blank body and exception paths each send the same error to all three views and also to
 * the nickname-avatar error channel.
 */
package com.obdario.login.presenter

import com.rensavio.android.sdk.helper.CommonUtils
import com.google.android.gms.internal.AppHelper
import com.obdario.cache.db.UserDao
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.AppLogs
import com.obdario.login.register.cache.RegisterCache
import com.weihua.tools.SharePreferenceHelp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

 /**
  * Holds only the presenter; each view is fetched through the presenter's getters at every call
  * rather than stored here.
  */
 class AvatarUploadCallback(private val presenter: RegisterPresenter) : Callback {
    /**
     * Transport failures carry no server errno, so -1 and the fixed upload-failed text are sent
     * instead.
     */
    override fun onFailure(call: Call, e: IOException) {
        presenter.dispatchErrorToView(presenter.getExtraView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getAvatarView(), -1, "上传头像失败")
        presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), -1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
        presenter.dispatchNicknameAvatarError(-1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
    }

    override fun onResponse(call: Call, response: Response) {
        // Continue only when every view accepts the response
        if (!presenter.retryLoginOnExpired(response, presenter.getExtraView())) return
        // Checks run in the order extra, avatar, nickname-avatar; the first false return stops the
        // rest, so later views are not checked.
        if (!presenter.retryLoginOnExpired(response, presenter.getAvatarView())) return
        if (!presenter.retryLoginOnExpired(response, presenter.getNicknameAvatarView())) return

        // The body is read once, outside the try, so only the parsing and dispatch below are
        // covered by the catch.
        val result = response.body()!!.string()
        try {
            // A blank body counts as a failure and goes to the generic error branch at the bottom.
            if (CommonUtils.isNotBlank(result)) {
                val jsonObject = AppHelper.parseJson(result, false)
                // A missing errno defaults to -1, which never equals the success code 0.
                val errno = AppHelper.jsonInt(jsonObject, "errno", -1)
                val content = AppHelper.jsonString(jsonObject, "content")
                // Absent avatar keys become empty strings, so a response without an avatar fails
                // the success test below.
                val avatarLarge = if (jsonObject.has("avatar_large")) AppHelper.jsonString(jsonObject, "avatar_large") else ""
                val avatar = if (jsonObject.has("avatar")) AppHelper.jsonString(jsonObject, "avatar") else ""

                // verify_result is cached whenever present, before errno is checked, so it is
                // stored even when the upload failed.
                if (jsonObject.has("verify_result")) {
                    val finishInfo: String = AppHelper.jsonString(jsonObject, "verify_result")
                    RegisterCache.getInstance().setFinishInfo(finishInfo)
                }

                // Packs errno as text with the fields: index 0 is errno, 1 is avatar_large, 2 is
                // avatar and 3 is content; errno 0 becomes "0".
                val dataArr = arrayOf(errno.toString(), avatarLarge, avatar, content)
                // Success needs errno 0 and a non-empty avatar; for example, errno 0 with no
                // avatar key takes the error branch with the server content.
                if ("0" == dataArr[0] && dataArr[1] != null && "" != dataArr[2]) {
                    // The stored user record is updated only when both user info and login info
                    // exist; otherwise only the register cache below changes.
                    if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                        val userInfo = ApplicationBase.getUserInfo()
                        userInfo.avatar_large = dataArr[1]
                        ApplicationBase.getUserInfo().avatar = dataArr[2]
                        // The userid is copied from the login info before saving, so the stored
                        // record carries it.
                        ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                        AppLogs.logWithLevel(5, "Morgan", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"))
                        // The DAO is chosen by the userid held in shared preferences, the same
                        // value the log line above records.
                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                            .getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
                    }
                    // The register cache takes the avatar and marks base info done before any view
                    // is told of success.
                    RegisterCache.getInstance().photo = avatar
                    RegisterCache.getInstance().markBaseInfoDone()
                    // Each view is called only if present; the avatar view gets onNoticeDone
                    // instead of onUploadSuccess.
                    presenter.getExtraView()?.onUploadSuccess()
                    presenter.getAvatarView()?.onNoticeDone()
                    presenter.getNicknameAvatarView()?.onUploadSuccess()
                } else {
                    // The server errno and content are forwarded unchanged; only the
                    // nickname-avatar view also gets the error tag.
                    presenter.dispatchErrorToView(presenter.getExtraView(), errno, content)
                    presenter.dispatchErrorToView(presenter.getAvatarView(), errno, content)
                    presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), errno, content, "TAG_ERROR_UPLOAD_HEAD")
                    presenter.dispatchNicknameAvatarError(errno, content, "TAG_ERROR_UPLOAD_HEAD")
                }
            } else {
                presenter.dispatchErrorToView(presenter.getExtraView(), -1, "上传头像失败")
                presenter.dispatchErrorToView(presenter.getAvatarView(), -1, "上传头像失败")
                presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), -1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
                presenter.dispatchNicknameAvatarError(-1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
            }
        } catch (e: Exception) {
            // Any exception in the try, including one thrown by a view callback after success,
            // ends here and sends the generic error.
            presenter.dispatchErrorToView(presenter.getExtraView(), -1, "上传头像失败")
            presenter.dispatchErrorToView(presenter.getAvatarView(), -1, "上传头像失败")
            presenter.dispatchErrorToView(presenter.getNicknameAvatarView(), -1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
            presenter.dispatchNicknameAvatarError(-1, "上传头像失败", "TAG_ERROR_UPLOAD_HEAD")
            e.printStackTrace()
        }
    }
}
