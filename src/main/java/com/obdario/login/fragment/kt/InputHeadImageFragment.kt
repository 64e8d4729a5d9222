/*
 * Registration step where the user picks, crops and uploads an avatar, or skips the step. A tap on
 * the image opens an example dialog first, or the gallery picker once the example has been
 * confirmed. The picker result goes to the cropper, which writes to a temp file. That file is
 * previewed and passed to the presenter for upload. Presenter callbacks (onUploadSuccess,
 * onUploadStart, onNetResult) close the progress dialog and either enable Next, move on, or show
 * an error. The enabled state of Next depends on the cached photo, the upload flag and the
 * picture_clickable value in the register process text.
 */
package com.obdario.login.fragment.kt

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton
import com.obdario.chat.view.RoundImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.PictureSelector
import com.obdario.R
import com.obdario.common.dialog.AvatarExampleDialog
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.util.DensityUtil
import com.obdario.control.crop.CropPhoto
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.control.tools.MediaManager
import com.obdario.control.util.StringUtil2
import com.obdario.login.presenter.AvatarUploadView
import com.obdario.login.presenter.BaseProfileView
import com.obdario.login.presenter.RegisterPresenter
import com.obdario.login.register.cache.RegisterCache
import com.obdario.user.model.UserInfo
import java.io.File

class InputHeadImageFragment : LoginUserBaseInfoFragment(), AvatarUploadView {
    /**
     * Request codes that route the picker and cropper results back into onActivityResult.
     */
    private val requestPick = 100
    private val requestCrop = 101
    /**
     * A new temp JPEG path is made for each pick. The cropper writes its output there, and the
     * same path is then previewed and uploaded.
     */
    private var headImagePath: String? = null

    /**
     * Set after a successful upload or when a photo is found in the cache. onNextClicked uses it
     * to choose between moving on and prompting the user.
     */
    private var headImageUploaded = false
    /**
     * Assigned only through setPresenter. It is cast to RegisterPresenter wherever an upload or a
     * skip is needed.
     */
    private var presenter: BaseProfileView? = null
    /**
     * The gender the tip text was last set for. It starts empty, so the first updateTipText call
     * for a known gender runs.
     */
    private var gender = ""

    /**
     * 修改上传文字
     */
    private fun updateTipText() {
        // Returns early when the tip was already set for this gender. For example, with gender ""
        // and a WOMAN user, picture_subtitle_female is applied; setUserVisibleHint then stores
        // WOMAN, so the next visible call stops here. Any gender other than WOMAN or MAN leaves
        // the text unchanged.
        if (gender == ApplicationBase.getUserInfo().gender) {
            return
        }
        val configs = getRegisterProcessText()
        if (configs != null) {
            val currentGender = ApplicationBase.getUserInfo().gender
            if (currentGender == UserInfo.WOMAN) {
                setTextSafely(requireView().findViewById(R.id.head_image_tip_view), configs.picture_subtitle_female)
            } else if (currentGender == UserInfo.MAN) {
                setTextSafely(requireView().findViewById(R.id.head_image_tip_view), configs.picture_subtitle)
            }
        }
    }


    /**
     * 唤醒相册，选择图片
     */
    private fun openImagePicker() {
        // The file is created up front. It is the same path that openCropper passes as the crop
        // output.
        headImagePath = MediaManager.newTempJpgPath()
        CommonUtils.createFile(headImagePath)
        // Builds the gallery request from chained AppUtils calls. Its result comes back in
        // onActivityResult under requestPick.
        AppUtils.configureCompression(
                AppUtils.configureSelection(
                        AppUtils.openImageGallery(PictureSelector.create(context as Activity),
                                com.seldalia.jinzuan.R.style.picture_default_style, 1, 1, 4),
                        1, false, true, false),
                false, true, 160, 160)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestPick)
    }

    private var avatarExampleDialog: AvatarExampleDialog? = null
    /**
     * The dialog is built once and reused, with the gender refreshed before each show. If context
     * is null on the first call, nothing is built and nothing is shown. Confirming stores the
     * show_avatar_example flag, so later taps skip this dialog and open the picker directly.
     */
    private fun showAvatarExampleDialog() {
        if (context != null) {
            if (avatarExampleDialog == null) {
                avatarExampleDialog = AvatarExampleDialog(context!!)
                avatarExampleDialog?.setConfirmListener(object : AvatarExampleDialog.ConfirmListener {
                    override fun onConfirm() {
                        PrefsStore.saveBoolean("show_avatar_example", true)
                        openImagePicker()
                    }
                })
            }
        }
        avatarExampleDialog?.setGender(ApplicationBase.getUserInfo().gender)
        avatarExampleDialog?.show()
    }

    /**
     * 显示选择的头像
     */
    private fun showHeadImage(headImageUrl: String) {
        // Hides the skip entry and shows the circular preview before loading.
        requireView().findViewById<TextView>(R.id.input_pass_view).visibility = View.GONE
        requireView().findViewById<RoundImageView>(R.id.head_image_circle_view).visibility = View.VISIBLE
        val context = context ?: return
        // Both loads bypass Glide's memory and disk caches, so the file at this path is decoded
        // again on every call.
        Glide.with(context)
                .load(headImageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CenterCrop(), com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(requireView().findViewById<RoundImageView>(R.id.head_image_circle_view))

        // A second copy with 10 dp rounded corners. When it is ready, the placeholder background
        // is cleared; returning false lets Glide still set the drawable on the view.
        Glide.with(context)
                .load(headImageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CenterCrop(), RoundedCorners(DensityUtil.dip2px(getContext(), 10f)))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                        requireView().findViewById<ImageView>(R.id.head_image_view).setBackgroundResource(0)
                        return false
                    }
                })
                .into(requireView().findViewById<ImageView>(R.id.head_image_view))
    }

    private fun showUploadDialog(button: JinzuanCommonDialogButton) {
        activity?.let {
            val dialog = CenterCommonDialog(it)
            // The title is set only when it is not blank. The positive label is the first
            // configured button's text, or a fixed default when no buttons are listed.
            if (CommonUtils.isNotBlank(button.title)) {
                dialog.setTitleText(button.title)
            }
            dialog.setContent(button.text)
            dialog.setCloseListener(null)
            var strPositive = "去上传"
            if (button.button != null && button.button.size > 0) {
                strPositive = (button.button[0] as JinzuanCommonDialogButton.CommonDialogDataButton).text
            }
            // Confirm follows the same rule as tapping the avatar: the picker if the example was
            // already confirmed, otherwise the example dialog.
            dialog.setOkButton(strPositive, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PrefsStore.getBoolean("show_avatar_example", false)) {
                        openImagePicker()
                    } else {
                        showAvatarExampleDialog()
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * 打开裁减框，裁减图片
     */
    private fun openCropper(uri: Uri?) {
        // Passes the crop settings to CropPhoto as extras and asks it to write to headImagePath
        // instead of returning data. The result arrives under requestCrop. If no activity is
        // found, only the stack trace is printed.
        val outputSize = ApplicationBase.getImageMaxSize()
        try {
            val intent = Intent(context, CropPhoto::class.java)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", true)
            intent.putExtra("quality", 95)
            intent.putExtra("aspectX", 320)
            intent.putExtra("aspectY", 400)
            intent.putExtra("outputX", outputSize)
            intent.putExtra("outputY", outputSize)
            intent.putExtra("scale", true)
            intent.putExtra("return-data", false)
            intent.putExtra("isAvatarPic", true)
            intent.putExtra("output", Uri.fromFile(File(headImagePath)))
            startActivityForResult(intent, requestCrop)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }

    }

    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the tip text first, then wires clicks. The avatar image and the skip entry both
        // route to onClick.
        updateTipText()

        requireView().findViewById<ImageView>(R.id.head_image_view).setOnClickListener(this)
        bindButtons(requireView().findViewById(R.id.back_button), requireView().findViewById(R.id.next_button))

        if (presenter != null) {
            val registerPresenter = presenter as RegisterPresenter?
            val photo = RegisterCache.getInstance().photo
            // A photo already in RegisterCache is shown again and counts as uploaded, which
            // enables Next.
            if (photo != null && CommonUtils.isNotBlank(photo)) {
                showHeadImage(photo)
                requireView().findViewById<Button>(R.id.next_button).isEnabled = true
                headImageUploaded = true
            }
        }
        requireView().findViewById<TextView>(R.id.input_pass_view).setOnClickListener(this)

        RegisterPresenter(null, null, this, null)
        val configInfo = getRegisterProcessText()
        if (configInfo != null) {
            setTextSafely(requireView().findViewById(R.id.input_title_view), configInfo.picture_title)
        }
        // Next is enabled when there is no process text or when picture_clickable is "1".
        // Otherwise it keeps its layout state, unless a cached photo enabled it above.
        if (getRegisterProcessText() != null) {
            val clickableInfo = getRegisterProcessText()
            if (clickableInfo != null && "1" == clickableInfo.picture_clickable) {
                requireView().findViewById<Button>(R.id.next_button).isEnabled = true
            }
        } else {
            requireView().findViewById<Button>(R.id.next_button).isEnabled = true
        }

        // The skip entry is visible only when the remote config sets open_pass_avatar to "1".
        if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && "1" == ApplicationBase.getCdeBean().getConfig().getOpen_pass_avatar()) {
            requireView().findViewById<TextView>(R.id.input_pass_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.input_pass_view).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 从相册中选择图片，跳转到裁减界面
        if (requestCode == requestPick) {
            if (data != null) {
                try {
                    val list = PictureSelector.obtainMultipleResult(data)
                    for (media in list) {
                        var path = Uri.parse("file://" + media.path)
                        openCropper(path)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else if (requestCode == requestCrop) {
            // 裁减处理后的图片
            if (data != null) {
                try {
                    // Runs only when a temp path exists. It shows a blocking dialog, previews the
                    // cropped file and asks the presenter to upload it. dismissDialog is later
                    // called in onUploadSuccess, onUploadStart and onNetResult.
                    if (!StringUtil2.isEmpty(headImagePath)) {
                        val outUri = Uri.fromFile(File(headImagePath))
                        if (outUri == null) {
                            CommonUtils.reportBuglyLog("注册", "uri == null, headImagePath:$headImagePath")
                            return
                        }
                        showUncancelableDialog()
                        headImagePath?.let { showHeadImage(it) }
                        val presenter: RegisterPresenter? = presenter as RegisterPresenter?
                        presenter?.uploadAvatar(headImagePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onClick(v: View?) {
        // super.onClick runs first for every view. This override handles only the avatar image and
        // the skip entry.
        super.onClick(v)
        if (v?.id == com.seldalia.jinzuan.R.id.head_image_view) {
            if (PrefsStore.getBoolean("show_avatar_example", false)) {
                openImagePicker()
            } else {
                showAvatarExampleDialog()
            }
        } else if (v?.id == com.seldalia.jinzuan.R.id.input_pass_view) {
            // Skipping shows the dialog and asks the presenter to skip the avatar step.
            showDialog()
            val presenter: RegisterPresenter? = presenter as RegisterPresenter?
            presenter?.skipAvatarStep()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.seldalia.jinzuan.R.layout.fragment_input_head_image, container, false)
    }

    override fun onDestroyView() {
        // Detaches the presenter before the base class tears down the view.
        if (presenter != null) {
            presenter!!.detach()
        }
        super.onDestroyView()
    }

    override fun onPreviousClicked() {
        requestPrevious()
    }

    override fun onNextClicked() {
        // For example, a man who has not uploaded sees picture_click_dialog_male when its text is
        // not blank. With no config, a null button, blank text or another gender, the step is
        // skipped through the presenter instead.
        if (headImageUploaded) {
            // 如果头像已经上传过，跳转到下一步
            RegisterCache.getInstance().markBaseInfoDone()
            requestNext()
        } else {
            // 如果头像未成功上传过，弹出框询问
            val currentGender = ApplicationBase.getUserInfo().gender
            if (currentGender == UserInfo.WOMAN) {
                val processText = getRegisterProcessText()
                if (processText != null) {
                    val button = processText.picture_click_dialog_female
                    if (button != null && CommonUtils.isNotBlank(button.text)) {
                        showUploadDialog(button)
                        return
                    }
                }
            } else if (currentGender == UserInfo.MAN) {
                val processText = getRegisterProcessText()
                if (processText != null) {
                    val button = processText.picture_click_dialog_male
                    if (button != null && CommonUtils.isNotBlank(button.text)) {
                        showUploadDialog(button)
                        return
                    }
                }
            }
            showDialog()
            val presenter: RegisterPresenter? = presenter as RegisterPresenter?
            presenter?.skipAvatarStep()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes the tip only when the step becomes visible with a context, then records the
        // gender. A repeat visit with the same gender leaves the text alone.
        if (isVisibleToUser && context != null) {
            updateTipText()
            gender = ApplicationBase.getUserInfo().gender
        }
    }

    override fun onUploadSuccess() {
        // Runs on the view's queue: closes the progress dialog, enables Next and marks the upload
        // as done for onNextClicked.
        postToView(Runnable {
            dismissDialog()
            requireView().findViewById<Button>(R.id.next_button).isEnabled = true
            headImageUploaded = true
        })
    }

    override fun onUploadStart() {
        // Unlike onUploadSuccess, this marks base info as done and moves straight to the next
        // step.
        dismissDialog()
        RegisterCache.getInstance().markBaseInfoDone()
        requestNext()
    }

    override fun showAvatarUrl(imagePath: String) {
        if (CommonUtils.isNotBlank(imagePath)) {
            showHeadImage(imagePath)
        }
    }

    override fun setPresenter(presenter: BaseProfileView) {
        this.presenter = presenter
    }

    override fun onNetResult(error: NetError?) {
        // Disables Next, then reapplies the rule from onViewCreated: Next is enabled when there is
        // no process text or picture_clickable is "1".
        postToView(Runnable {
            dismissDialog()
            requireView().findViewById<Button>(R.id.next_button).isEnabled = false

            if (getRegisterProcessText() != null) {
                val configInfo = getRegisterProcessText()
                if (configInfo != null && "1" == configInfo.picture_clickable) {
                    requireView().findViewById<Button>(R.id.next_button).isEnabled = true
                }
            } else {
                requireView().findViewById<Button>(R.id.next_button).isEnabled = true
            }

            if (error != null) {
                // Error code 716 shows a dialog with the server message, with back dismissal
                // turned off and a button that reopens the picker. Any other error goes to
                // handleErrorAction.
                if (error.code == 716) {
                    val dialog = CenterCommonDialog(getActivity())
                    dialog.setCloseListener(DismissDialogListener(dialog))
                    dialog.setTitleText("温馨提示")
                    dialog.setContent(CommonUtils.emptyIfNull(error.message))
                    dialog.setBackDismissEnabled(false)
                    dialog.setOkButton("重新上传", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            openImagePicker()
                        }
                    })
                    dialog.show()
                } else {
                    handleErrorAction(error)
                }
            }

        })
    }
}
