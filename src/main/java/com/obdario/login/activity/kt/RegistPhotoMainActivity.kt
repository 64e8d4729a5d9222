/*
 * Registration step where the user picks an avatar, uploads it, and then submits registration type
 * "3". Picking a photo returns through onActivityResult, which starts an OSS upload and keeps
 * uploading true while it runs. uploadAvatar instead posts the file over HTTP and stores the
 * returned avatar_large into LoginPrefs.registerPhoto, which the next button checks and sends.
 * Listener classes in this package reach the private fields through companion functions. Presenter
 * results arrive in onSuccess, which writes the profile to several caches and opens
 * MainTabActivity, or in onNetResult.
 */
package com.obdario.login.activity.kt

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.NetworkUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.common.view.CommonTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.UriUtil
import com.obdario.R.id as MsId
import com.obdario.cache.db.UserDao
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.view.BaseObdaRioActivity
import com.obdario.login.pref.LoginPrefs as LoginModuleManager
import com.obdario.login.presenter.LoginPresenter
import com.obdario.login.presenter.LoginPresenterImpl
import com.obdario.login.presenter.RegisterView
import com.obdario.network.api.DownloadManager2
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.weihua.tools.SharePreferenceHelp
import app.log.AppUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * desc   : 注册 - 上传头像；性别非男时须先上传头像。
 */
@Route(path = "/app/RegistPhotoMainActivity")
class RegistPhotoMainActivity : BaseObdaRioActivity(), RegisterView {

    /**
     * Listener objects built in onCreate and onActivityResult receive this activity and use these
     * functions to read or change its private state; showUploadTip creates one CustomDialog on
     * first use and reuses it on later taps.
     */
    companion object {
        /** 供同包的监听器类访问私有成员 */
        @JvmStatic internal fun getAvatarView(activity: RegistPhotoMainActivity) = activity.avatarView
        @JvmStatic internal fun getPresenter(activity: RegistPhotoMainActivity) = activity.presenter
        @JvmStatic internal fun triggerPhotoPicker(activity: RegistPhotoMainActivity) = activity.openPhotoPicker()
        @JvmStatic internal fun isUploading(activity: RegistPhotoMainActivity) = activity.uploading
        @JvmStatic internal fun showUploadTip(activity: RegistPhotoMainActivity) {
            if (activity.dialog == null) activity.dialog = CustomDialog(activity)
            activity.dialog!!.setTitle("温馨提示")
            activity.dialog!!.setMessage("请上传头像")
            activity.dialog!!.setButtonTexts("确定", null, null)
            activity.dialog!!.setDialogTypeWithListener(DialogEnum.DialogType.ok, RegistPhotoDialogListener(activity))
            activity.dialog!!.show()
        }
        @JvmStatic internal fun startAvatarUpload(activity: RegistPhotoMainActivity, path: String) = activity.uploadAvatar(path)
        /**
         * Posts the reset to the UI thread so a background callback can call it; while uploading
         * is true the next button does not show the avatar tip.
         */
        @JvmStatic internal fun endUpload(activity: RegistPhotoMainActivity) = activity.runOnUiThread { activity.uploading = false }
    }

    /**
     * Filled only through setPresenter; onCreate discards the LoginPresenterImpl it constructs, so
     * this stays null unless that callback runs.
     */
    private var presenter: LoginPresenter? = null

    private var avatarView: ImageView? = null

    /**
     * Local file chosen in onActivityResult; the OSS upload reads it, while registration itself
     * sends registerPhoto.
     */
    private var avatarPath: String? = null

    private var dialog: CustomDialog? = null

    /**
     * True from the start of an OSS upload until a callback clears it; during that time the user
     * can continue without the avatar tip.
     */
    private var uploading = false

    // ==================== 相册选择 + 上传 ====================

    /**
     * 打开相册选择并裁剪。
     */
    private fun openPhotoPicker() {
        // The same limit is passed for width and height, so the crop is square.
        val size = ApplicationBase.getImageMaxSize()
        com.obdario.common.util.CommonUtils.openCropGallery(this, size, size)
    }

    /**
     * 上传头像图片，成功后更新用户资料与注册头像。
     */
    private fun uploadAvatar(avatarPath: String) {
        DownloadManager2.uploadImage(avatarPath, object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    uploading = false
                    ToastUtils.showToast(resources.getString(R.string.login_upload_img_faild))
                    RensaVioImageLoader.getInstance().displayResource(this@RegistPhotoMainActivity, R.drawable.register_head_icon, avatarView)
                    CommonUtils.reportBuglyLog("注册", "新版完善资料第三步，网络可用，但是上传图片失败")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here, on OkHttp's callback thread, which keeps the blocking
                // read off the UI thread; only parsing and UI work run inside runOnUiThread.
                val json = response.body()!!.string()
                runOnUiThread {
                    uploading = false
                    val msgJson = com.rensavio.android.sdk.helper.CommonUtils.parseJsonObject(json, false)
                    // A missing errno defaults to -1 and counts as failure; success needs errno 0
                    // and a non-blank avatar, so errno 0 with an empty avatar shows the server's
                    // content text instead.
                    val errno = com.rensavio.android.sdk.helper.CommonUtils.optInt(msgJson, "errno", -1)
                    val content = com.rensavio.android.sdk.helper.CommonUtils.optString(msgJson, "content")
                    val avatar = com.rensavio.android.sdk.helper.CommonUtils.optString(msgJson, "avatar")
                    val avatarLarge = com.rensavio.android.sdk.helper.CommonUtils.optString(msgJson, "avatar_large")
                    if (errno == 0 && com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(avatar)) {
                        // The cached profile gets both URLs and the logged-in user id, then is
                        // persisted under the userid key.
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().avatar_large = avatarLarge
                            ApplicationBase.getUserInfo().avatar = avatar
                            ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid())
                            val userInfo = ApplicationBase.getUserInfo()
                            val builder = AppUtils.newStringBuilder("=insertUserInfo=")
                            AppUtils.logPrefValue(ApplicationBase.instance, "userid", builder, 5, "Dana")
                            AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo)
                        }
                        // Storing avatar_large here lets the next button pass its avatar check,
                        // and it is the value sent with registration.
                        LoginModuleManager.getInstance().registerPhoto = avatarLarge
                    } else {
                        ToastUtils.showToast(content)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the only request code handled; any other result is passed to super alone.
        if (RESULT_OK == resultCode && 188 == requestCode) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null) {
                val media = selectList[0]
                // compressPath is preferred; when it is blank, the crop output cutPath is used.
                var mediaPath = media.compressPath
                // 对资源压缩,如果资源需要剪切或者裁剪,资源地址是不同的哦
                if (CommonUtils.isBlank(mediaPath)) {
                    mediaPath = media.cutPath
                }
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this@RegistPhotoMainActivity,
                        File(mediaPath), avatarView, RensaVioImageLoader.placeholderRes)
                // 选图后隐藏 textView6
                val textView6 = findViewById<TextView>(MsId.textView6)
                textView6.visibility = View.INVISIBLE

                // Without network the preview goes back to the default icon and no upload starts,
                // so uploading stays false and avatarPath keeps its previous value.
                if (!NetworkUtils.isNetworkAvailable(this@RegistPhotoMainActivity)) {
                    ToastUtils.showToast(resources.getString(R.string.common_error_network_faild))
                    RensaVioImageLoader.getInstance().displayResource(this@RegistPhotoMainActivity,
                            R.drawable.register_head_icon, avatarView)
                    CommonUtils.reportBuglyLog("注册", "新版完善资料第三步，网络不可用，直接上传图片失败")
                    return
                }

                avatarPath = mediaPath

                avatarPath!!.let {
                    // Set before the async call so a tap on the next button during the upload
                    // skips the avatar tip.
                    uploading = true
                    // The object key combines a fixed folder prefix with the local path; the file
                    // goes to OSS as a Uri, and AliOssUploadListener receives the outcome.
                    val objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", it)
                    val fileUri: Uri = UriUtil.getUriFromFilePath(AppContext.context, it, 1)
                    AliOssHelper.getInstance().uploadAsync("type_avatar", objectKey, fileUri,
                            AliOssUploadListener(this@RegistPhotoMainActivity))
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back always opens the nickname step through ARouter and finishes this screen, instead of
        // popping the back stack.
        ARouter.getInstance().build("/app/RegistNickNameActivity").navigation()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_photo_main)
        openCheckSoftInput = true

        avatarView = findViewById(R.id.roundImageView)
        // The constructed presenter is not stored here; see the presenter field.
        LoginPresenterImpl(this)

        // Both listeners receive their view, 500 and this activity.
        avatarView?.setOnClickListener(AvatarImageClickListener(avatarView!!, 500, this@RegistPhotoMainActivity))
        findViewById<TextView>(MsId.textView6)?.setOnClickListener(TipClickListener(findViewById(MsId.textView6), 500, this@RegistPhotoMainActivity))

        findViewById<CommonTitleView>(MsId.titleBar).iv_left.setOnClickListener { onBackPressed() }

        val commonButton = findViewById<CommonButton>(MsId.commonButton)
        commonButton.setOnClickListener {
            // The button is disabled on every tap and re-enabled 500 ms later below, so rapid
            // double taps cannot send two registrations.
            commonButton.isClickable = false
            // 性别非男、头像未上传且未在上传中 → 弹"请上传头像"
            if (LoginModuleManager.getInstance().registerSex != UserInfo.MAN && CommonUtils.isBlank(LoginModuleManager.getInstance().registerPhoto) && !isUploading(this)) {
                showUploadTip(this)
            } else if (!NetworkUtils.isNetworkAvailable(this@RegistPhotoMainActivity)) {
                ToastUtils.showToast(resources.getString(R.string.common_error_network_faild))
            } else {
                // Reached, for example, by a MAN user with no photo, who registers without one, or
                // by a non-man user mid-upload, who registers with whatever registerPhoto holds at
                // that moment.
                val userInfo = UserInfo()
                userInfo.avatar_large = CommonUtils.emptyIfNull(LoginModuleManager.getInstance().registerPhoto)

                // The progress dialog is closed in onSuccess or onNetResult.
                showCustomizeDialog()
                (getPresenter(this) as LoginPresenterImpl?)?.register("3", userInfo)
            }

            commonButton.postDelayed({
                commonButton.isClickable = true
            }, 500)
        }

        // 已选过头像则预先展示
        if (CommonUtils.isNotBlank(LoginModuleManager.getInstance().registerPhoto)) {
            // Shows an avatar already stored in registerPhoto and hides the prompt text, as a
            // fresh pick does.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this@RegistPhotoMainActivity, LoginModuleManager.getInstance().registerPhoto, avatarView, RensaVioImageLoader.placeholderRes)
            findViewById<TextView>(MsId.textView6).visibility = View.INVISIBLE
        }
    }

    // ==================== Presenter 注入与结果分发 ====================

    override fun onDestroy() {
        super.onDestroy()
        // Null-checked because presenter may never have been set.
        presenter?.detach()
    }

    override fun setPresenter(presenter: LoginPresenter?) {
        this.presenter = presenter
    }

    override fun onSuccess() {
        dismissCustomizeDialog()
        // These flags are written before the null check below, so they are set even when the
        // profile step is skipped.
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true)
        ApplicationBase.preferences.edit().putInt("isblank", 0).commit()
        PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true)
        // The counter is read and written back plus one, e.g. 2 becomes 3.
        PreferenceHelper.getInstance().putInt("login_KEY_REGISTER_INFO_A",
                PreferenceHelper.getInstance().getInt("login_KEY_REGISTER_INFO_A") + 1)

        // 写入用户资料与缓存，跳转主页面
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
            // Runs only when both cached user objects exist; otherwise the dialog is closed but
            // the screen stays open.
            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().getUserid()
            ApplicationBase.getUserInfo().nickname = LoginModuleManager.getInstance().registerName
            ApplicationBase.getUserInfo().birthday = LoginModuleManager.getInstance().registerBirthday
            ApplicationBase.getUserInfo().gender = LoginModuleManager.getInstance().registerSex
            ApplicationBase.getUserLoginInfo().setGender(LoginModuleManager.getInstance().registerSex)
            PrefsStore.saveBoolean("isGirl", UserInfo.WOMAN == LoginModuleManager.getInstance().registerSex)
            val userInfo = ApplicationBase.getUserInfo()
            val builder = AppUtils.newStringBuilder("=insertUserInfo=")
            AppUtils.logPrefValue(ApplicationBase.instance, "userid", builder, 5, "Dana")
            // The DAO instance is keyed by the userid string read from SharePreferenceHelp.
            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).insertUser(userInfo)

            val sex = LoginModuleManager.getInstance().registerSex
            val userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")
            val userLoginCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid")
            // Skipped when no cached login JSON is found.
            userLoginCache?.updateLoginField(sex, userId)

            ApplicationBase.preferences.edit().putBoolean("isFirstPop", true).commit()
            CommonUtils.sendBroadcastB5()

            startMyActivity(Intent(this@RegistPhotoMainActivity, MainTabActivity::class.java))
            // Registration state is cleared only after the fields above have read it and
            // MainTabActivity has been started.
            LoginModuleManager.getInstance().clearRegisterInfo()
            finish()
        }
    }

    override fun startMyActivity(intent: Intent?) {
        startActivity(intent)
        // The next screen slides in from the right while this one fades.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out)
    }

    override fun onNetResult(error: NetError?) {
        // Any network error closes the progress dialog and hands the error to the base class; the
        // button becomes clickable again after its 500 ms delay.
        dismissCustomizeDialog()
        handleErrorAction(error)
    }
}
