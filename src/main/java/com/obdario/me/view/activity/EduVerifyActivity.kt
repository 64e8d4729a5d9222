/*
 * Runs an education verification screen that first shows a list of verification types, then swaps
 * a matching form view into fl_container when one is picked. Each form view reports user actions
 * through an EduVerifyListener, which calls the companion helpers for pickers, the photo chooser
 * and the submit button state. Results go back to the form through the EduVerifyCallback that the
 * view exposes, and the activity writes them into one shared AuthEduRequest that every form edits.
 * Photos come from the gallery picker (request 188) or the custom camera (requests 100 and 101);
 * camera shots are compressed on an IO thread before their paths are stored and reported. The
 * presenter exists only after AuthPresenter2 calls setPresenter inside onCreate, so presenter
 * calls made before that step do nothing.
 */
package com.obdario.me.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CommonListDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.camera.CustomCameraActivity
import com.luck.picture.lib.compress.Luban
import com.obdario.chat.view.dialog.EditInfoSearchDialog
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.entity.UniversityBean
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.StringUtils2
import com.obdario.common.util.StatusBarUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.MediaManager
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.invite.mvp.auth.AuthSubmitView
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder
import com.obdario.me.view.view.kt.eduverify.EduCertiVerifyView
import com.obdario.me.view.view.kt.eduverify.EduOnlineVerifyView
import com.obdario.me.view.view.kt.eduverify.EduOverseasVerifyView
import com.obdario.me.view.view.kt.eduverify.EduVerifyListView
import com.obdario.me.view.view.kt.eduverify.EduVerifyListener
import com.obdario.pickerview.pick2.OptionsPickerView
import com.obdario.view.BaseObdaRioActivity
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.activity_edu_verify.*
import java.io.File
import java.util.ArrayList

/**
 * Implements AuthSubmitView so the presenter can push init data, network errors and the final
 * success message back into the screen.
 */
class EduVerifyActivity : BaseObdaRioActivity(), AuthSubmitView {

    /**
     * Static entry points that take the activity as a parameter, so listener classes and Java
     * callers can reach its private fields and helpers without holding their own state.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: EduVerifyActivity): AuthPresenter? {
            return activity.presenter
        }

        @JvmStatic
        fun getFrontPicPath(activity: EduVerifyActivity): String {
            return activity.frontPicPath
        }

        @JvmStatic
        fun getFrontCameraPath(activity: EduVerifyActivity): String {
            return activity.frontCameraPath
        }

        @JvmStatic
        fun getBackPicPath(activity: EduVerifyActivity): String {
            return activity.backPicPath
        }

        @JvmStatic
        fun getBackCameraPath(activity: EduVerifyActivity): String {
            return activity.backCameraPath
        }

        /**
         * photoType is stored before the dialog opens, because the gallery result (request 188)
         * reads it later to decide whether the image fills the front slot (100) or the back slot
         * (101). The two items use ids 1 and 2, and PhotoChooserListener turns the click into an
         * action.
         */
        @JvmStatic
        fun showPhotoChooser(activity: EduVerifyActivity, photoType: Int) {
            activity.photoType = photoType
            val items = ArrayList<CommonDialogListBinder.CommonListDialogBean>()
            items.add(CommonDialogListBinder.CommonListDialogBean(1, "相册"))
            items.add(CommonDialogListBinder.CommonListDialogBean(2, "拍照"))

            CommonListDialog(activity).apply {
                setCancelText("关闭")
                setShowCancel(true)
                setCanceledOnTouchOutside(true)
                setItems(items)
                setItemClickListener(PhotoChooserListener(activity, photoType))
            }.show()
        }

        @JvmStatic
        fun launchCamera(activity: EduVerifyActivity, type: Int) {
            activity.openCamera(type)
        }

        @JvmStatic
        fun showEducationPicker(activity: EduVerifyActivity, education: String?) {
            // If showAuthInit has not delivered data yet, or select_list is null, the picker is
            // not opened at all.
            val selectList = activity.authInitData?.select_list ?: return
            val builder = OptionsPickerView.Builder.create(activity, UniversityPickListener(selectList, activity, education), activity.window)
            // The option to preselect is the current education if it is not blank, otherwise "本科".
            // For example, with select_list ["大专","本科","硕士"] and a blank education, indexOf gives
            // 1. A value that is not in the list gives -1.
            val position = when {
                !com.rensavio.android.sdk.helper.CommonUtils.isBlank(education) -> selectList.indexOf(education)
                else -> selectList.indexOf("本科")
            }
            // A -1 index skips setTextColors, so the picker opens with no preselected row.
            if (position >= 0) {
                builder.setTextColors(position, 0, 0)
            }
            builder.setTitleText("学历")
            val view = OptionsPickerView<String>(builder)
            view.setOptions(selectList)
            view.show()
        }

        @JvmStatic
        fun showSchoolPicker(activity: EduVerifyActivity, school: String?) {
            activity.showUniversityPicker(school)
        }

        @JvmStatic
        fun showEducationFormPicker(activity: EduVerifyActivity, form: String?) {
            // Same guard as the education picker: the picker does not open until the init data has
            // a form_list.
            val formList = activity.authInitData?.form_list ?: return
            val builder = OptionsPickerView.Builder.create(activity, FormPickListener(formList, activity, form), activity.window)
            // Falls back to "全日制" when no form is chosen yet. A value missing from formList yields
            // -1 and no preselection.
            val position = when {
                !com.rensavio.android.sdk.helper.CommonUtils.isBlank(form) -> formList.indexOf(form)
                else -> formList.indexOf("全日制")
            }
            if (position >= 0) {
                builder.setTextColors(position, 0, 0)
            }
            builder.setTitleText("教育形式")
            val view = OptionsPickerView<String>(builder)
            view.setOptions(formList)
            view.show()
        }

        @JvmStatic
        fun updateSubmitButton(activity: EduVerifyActivity, satisfied: Boolean?) {
            // A null state counts as unsatisfied. The enabled state and the background change
            // together: the gradient drawable shows only when satisfied is true, and the gray
            // shape shows for false and null.
            activity.commonButton.isEnabled = satisfied ?: false
            activity.commonButton.setBackgroundResource(
                    if (satisfied == true) {
                        R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg
                    } else {
                        R.drawable.common_shape_d2d5db_90
                    }
            )
        }

        @JvmStatic
        fun setFrontPicPath(activity: EduVerifyActivity, path: String) {
            activity.frontPicPath = path
        }

        @JvmStatic
        fun setBackPicPath(activity: EduVerifyActivity, path: String) {
            activity.backPicPath = path
        }
    }

    /**
     * Null until AuthPresenter2 registers itself through setPresenter. The safe calls below do
     * nothing while it is null.
     */
    private var presenter: AuthPresenter? = null

    /**
     * Drives the face animation and the typed bottom text; created in onCreate and released in
     * onDestroy.
     */
    private var faceHelper: FaceGifHelper? = null

    /**
     * Filled by showAuthInit. Both pickers and every form's bindData read it, so choosing a type
     * before it arrives passes null to the form.
     */
    private var authInitData: AuthInitData? = null

    /**
     * Points at the eduVerifyListener of the form view currently shown and is replaced in each
     * handleItemClick branch. It is null before any type is chosen, so photo and school results
     * arriving then only update fields.
     */
    private var callback: EduVerifyCallback? = null

    /**
     * Path of the compressed camera image or the chosen gallery image for the front slot. The
     * camera path below is the raw file the camera writes into.
     */
    private var frontPicPath = ""
    private var frontCameraPath = ""

    /**
     * Back-slot counterparts of the two front paths. They follow the same camera-then-compress
     * flow, but they never feed authEduRequest.pic.
     */
    private var backPicPath = ""
    private var backCameraPath = ""

    /**
     * -1 until showPhotoChooser sets 100 for front or 101 for back. Any other value makes the
     * gallery result a no-op.
     */
    private var photoType = -1
    /** 学历认证请求体，由子view回填必填项 */
    private var authEduRequest: AuthEduRequest = AuthEduRequest()

    /**
     * Sets up the screen in a fixed order. The submit button, type selector and tips stay hidden
     * until a type is chosen. The request is pre-filled from the stored user info, the type list
     * is installed, and init data is requested once the presenter has registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_edu_verify)
        setRootViewFitsSystemWindows(false)
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setBarHeight(findViewById<View>(R.id.statusBarTintView))
        // the presenter registers itself through setPresenter
        AuthPresenter2(this)
        faceHelper = FaceGifHelper(this)
        // 启动表情
        faceHelper?.startAnimation()
        commonTitleView.leftIv.setImageResource(R.drawable.ic_left_white)
        commonTitleView.leftIv.visibility = View.VISIBLE
        commonTitleView.leftIv.setOnClickListener(BackClickListener(this))
        // handleItemClick makes these three views visible again once the user picks a verification
        // type.
        tv_edu_bottom_tips.setVisibility(View.GONE)
        commonButton.setVisibility(View.GONE)
        verify_type.setVisibility(View.GONE)
        // 选择类型
        verify_type.setOnClickListener(TypeClickListener(this))
        // emptyIfNull keeps education and graduate_school non-null from the start, so forms bound
        // later see empty strings rather than null.
        authEduRequest.education = com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(ApplicationBase.getUserInfo().education)
        authEduRequest.graduate_school = com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(ApplicationBase.getUserInfo().ext_university)
        // The initial content is the type list. Its ItemClickListener leads to handleItemClick,
        // which replaces it with a form.
        val eduVerifyView = EduVerifyListView(this)
        fl_container.removeAllViews()
        fl_container.addView(eduVerifyView)
        eduVerifyView.onItemClickListener = ItemClickListener(this)
        // 提交验证
        commonButton.setOnClickListener(SubmitClickListener(this))
        // 加载认证信息
        presenter?.let { (it as AuthPresenter2).loadVerifyInfo("education_verify") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter, then releases and stops the face animation helper.
        presenter?.detach()
        faceHelper?.release()
        faceHelper?.stopAnimation()
    }

    /**
     * 显示认证类型信息
     */
    override fun showAuthInit(authInitData: AuthInitData?) {
        // The data is kept for later use by the pickers and by each form's bindData; the title
        // falls back to a default text when empty.
        this@EduVerifyActivity.authInitData = authInitData
        tv_edu_desc1.text = StringUtils2.emptyToDefault(this@EduVerifyActivity.authInitData?.title)
        faceHelper?.showText(tv_edu_question, authInitData?.bottom_content ?: "", true)
        // Only the initial list view gets its bottom margin adjusted. If a form has already
        // replaced it, no view is adjusted.
        if (fl_container.childCount > 0) {
            val childAt = fl_container.getChildAt(0)
            if (childAt is EduVerifyListView) {
                childAt.adjustBottomMargin()
            }
        }
    }

    override fun onNetResult(netError: NetError) {
        // On any network result routed here, the loading dialog is closed before the base class
        // handles the error.
        dismissCustomizeDialog()
        handleErrorAction(netError)
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    override fun showMessage(message: String?) {
        // On success, a null message falls back to the default waiting-for-review toast, and the
        // screen then closes.
        dismissCustomizeDialog()
        ToastUtils.show(message ?: "提交成功，请耐心等待审核")
        finish()
    }

    /**
     * 处理item点击
     */
    fun handleItemClick(itemBean: EduVerifyTypeBinder.EduVerifyTypeBean?) {
        // Reveals the controls hidden in onCreate and shows the chosen type's title in the
        // selector.
        commonButton.setVisibility(View.VISIBLE)
        verify_type.setVisibility(View.VISIBLE)
        tv_edu_bottom_tips.setVisibility(View.VISIBLE)
        verify_type.setContent(itemBean?.getTitle())
        fl_container.removeAllViews()
        // Type 1 builds the online form, 2 the certificate form, 3 the overseas form, and 4 reuses
        // the certificate view in student mode. A null bean or any other type matches no branch,
        // so the container is left empty after removeAllViews.
        when(itemBean?.getType()) {
            1 -> {// 线上验证
                val eduOnlineVerifyView = EduOnlineVerifyView(this@EduVerifyActivity)
                // callback is captured before binding, so picker and photo results go to this
                // form. The listener routes each user action to the matching companion helper.
                callback = eduOnlineVerifyView.eduVerifyListener
                eduOnlineVerifyView.onEduListener = (object : EduVerifyListener() {
                    override fun onEduSelected(education: String) {
                        showEducationPicker(this@EduVerifyActivity, education)
                    }

                    override fun onSchoolSelected(school: String) {
                        showSchoolPicker(this@EduVerifyActivity, school)
                    }

                    override fun onStateChanged(satisfied: Boolean?) {
                        updateSubmitButton(this@EduVerifyActivity, satisfied)
                    }

                    override fun onFormSelected(form: String) {
                        showEducationFormPicker(this@EduVerifyActivity, form)
                    }
                })
                // Every form binds the same authEduRequest, so values filled under one type remain
                // when the user switches to another.
                eduOnlineVerifyView.bindData(this@EduVerifyActivity.authInitData, authEduRequest)
                fl_container.removeAllViews()
                fl_container.addView(eduOnlineVerifyView)
            }
            2 -> {// 证书验证
                val eduCertiVerifyView = EduCertiVerifyView(this@EduVerifyActivity)
                // Certificate mode; branch 4 builds the same view with STUDENT_VERIFY.
                eduCertiVerifyView.setEduCertiVerifyType(EduCertiVerifyView.EduCertiVerifyType.CERTI_VERIFY)
                callback = eduCertiVerifyView.eduVerifyListener
                eduCertiVerifyView.onEduListener = (object : EduVerifyListener() {
                    override fun onEduSelected(education: String) {
                        showEducationPicker(this@EduVerifyActivity, education)
                    }

                    override fun onSchoolSelected(school: String) {
                        showSchoolPicker(this@EduVerifyActivity, school)
                    }

                    override fun onStateChanged(satisfied: Boolean?) {
                        updateSubmitButton(this@EduVerifyActivity, satisfied)
                    }

                    // Clearing the photo reopens the chooser for the front slot (100), so the next
                    // image replaces the request's pic.
                    override fun onClear() {
                        showPhotoChooser(this@EduVerifyActivity, 100)
                    }

                    override fun onFormSelected(form: String) {
                        showEducationFormPicker(this@EduVerifyActivity, form)
                    }
                })
                // The certificate form gets the same shared request as the other forms.
                eduCertiVerifyView.bindData(this@EduVerifyActivity.authInitData, authEduRequest)
                fl_container.removeAllViews()
                fl_container.addView(eduCertiVerifyView)
            }
            3 -> {// 留学学生验证
                val eduOverseasVerifyView = EduOverseasVerifyView(this@EduVerifyActivity)
                callback = eduOverseasVerifyView.eduVerifyListener
                eduOverseasVerifyView.onEduListener = (object : EduVerifyListener() {
                    override fun onEduSelected(education: String) {
                        showEducationPicker(this@EduVerifyActivity, education)
                    }

                    override fun onSchoolSelected(school: String) {
                        showSchoolPicker(this@EduVerifyActivity, school)
                    }

                    override fun onStateChanged(satisfied: Boolean?) {
                        updateSubmitButton(this@EduVerifyActivity, satisfied)
                    }

                    override fun onFormSelected(form: String) {
                        showEducationFormPicker(this@EduVerifyActivity, form)
                    }
                })
                eduOverseasVerifyView.bindData(this@EduVerifyActivity.authInitData, authEduRequest)
                fl_container.removeAllViews()
                fl_container.addView(eduOverseasVerifyView)
            }
            4 -> {// 学生认证
                val eduCertiVerifyView = EduCertiVerifyView(this@EduVerifyActivity)
                // Student mode reuses the certificate form, including the same clear-photo
                // behavior.
                eduCertiVerifyView.setEduCertiVerifyType(EduCertiVerifyView.EduCertiVerifyType.STUDENT_VERIFY)
                callback = eduCertiVerifyView.eduVerifyListener
                eduCertiVerifyView.onEduListener = (object : EduVerifyListener() {
                    override fun onEduSelected(education: String) {
                        showEducationPicker(this@EduVerifyActivity, education)
                    }

                    override fun onSchoolSelected(school: String) {
                        showSchoolPicker(this@EduVerifyActivity, school)
                    }

                    override fun onStateChanged(satisfied: Boolean?) {
                        updateSubmitButton(this@EduVerifyActivity, satisfied)
                    }

                    override fun onClear() {
                        showPhotoChooser(this@EduVerifyActivity, 100)
                    }

                    override fun onFormSelected(form: String) {
                        showEducationFormPicker(this@EduVerifyActivity, form)
                    }
                })
                eduCertiVerifyView.bindData(this@EduVerifyActivity.authInitData, authEduRequest)
                fl_container.removeAllViews()
                fl_container.addView(eduCertiVerifyView)
            }
        }
    }

    /**
     * 打开相机
     */
    private fun openCamera(type: Int) {
        // Without camera and storage permission, the permission screen is opened with request 9911
        // and the camera is not started. A 9911 result matches no branch in onActivityResult, so
        // the user has to trigger the camera again.
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                    .navigation(this@EduVerifyActivity, 9911)
            return
        }
        val intent = Intent(this, CustomCameraActivity::class.java)
        var cameraPath = ""
        // Type 100 requests facing 0 and a fresh temp JPEG for the front slot; 101 requests facing
        // 1 for the back slot. The file is created before launch so the camera has a target to
        // write into.
        if (type == 100) {
            intent.putExtra("KEY_FACING", 0)
            frontCameraPath = MediaManager.newTempJpgPath()
            com.rensavio.android.sdk.helper.CommonUtils.createFile(frontCameraPath)
            cameraPath = frontCameraPath
        } else if (type == 101) {
            intent.putExtra("KEY_FACING", 1)
            backCameraPath = MediaManager.newTempJpgPath()
            com.rensavio.android.sdk.helper.CommonUtils.createFile(backCameraPath)
            cameraPath = backCameraPath
        }
        intent.putExtra("KEY_CAMERAPATH", cameraPath)
        // The slot type is also the request code, which lets onActivityResult route the shot to
        // the right slot.
        startActivityForResult(intent, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored, and the stored paths keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Front shot: Luban compresses the raw file on the IO scheduler into
                // PathConstant.COMPRESS_DIR and skips compression for files under 100 KB. The
                // first output file is then handled on the main thread. An error only prints its
                // stack trace, and no path changes.
                100 -> {
                    // 压缩
                    Flowable.just(frontCameraPath)
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .map(Function<String, File> { list ->
                                Luban.with(baseContext)
                                        .setTargetDir(PathConstant.COMPRESS_DIR)
                                        .ignoreBy(100)
                                        .load(list)
                                        .get()[0]
                            })
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(Consumer<File> {
                                // The compressed path is stored first; the media refresh then uses
                                // the raw camera file.
                                frontPicPath = it.absolutePath
                                DisplayUtils.refreshMedia(frontCameraPath)
                                try {
                                    // pic is replaced by a one-element list holding the front
                                    // image, so a later front photo overwrites the earlier one. An
                                    // exception here is swallowed and the callback still runs.
                                    authEduRequest.pic = arrayOf(PicUrlData().apply { url = frontPicPath }).asList()
                                }catch (_: Exception) {}
                                callback?.onFrontPicSelected(frontPicPath)
                            }, Consumer<Throwable> { it.printStackTrace() })
                }
                // Back shot: same compression pipeline, but only the view is notified and the
                // request is not touched.
                101 -> {
                    // 压缩
                    Flowable.just(backCameraPath)
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .map(Function<String, File> { list ->
                                Luban.with(baseContext)
                                        .setTargetDir(PathConstant.COMPRESS_DIR)
                                        .ignoreBy(100)
                                        .load(list)
                                        .get()[0]
                            })
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(Consumer<File> {
                                backPicPath = it.absolutePath
                                DisplayUtils.refreshMedia(backCameraPath)
                                callback?.onBackPicSelected(backPicPath)
                            }, Consumer<Throwable> { it.printStackTrace() })
                }
                // Gallery result: only the first image is used. An empty result or a blank path
                // returns without changing anything.
                188 -> {
                    var images = PictureSelector.obtainMultipleResult(data)
                    if (com.rensavio.android.sdk.helper.CommonUtils.isEmpty(images)) {
                        return
                    }
                    if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(images[0].path)) {
                        return
                    }
                    val imgPath = images[0].path
                    // photoType from showPhotoChooser picks the slot. Only the front slot also
                    // writes the request's pic, matching the camera flow.
                    when (photoType) {
                        100 -> {
                            try{
                                authEduRequest.pic = arrayOf(PicUrlData().apply { url = imgPath }).asList()
                            }catch (_:Exception){}
                            callback?.onFrontPicSelected(imgPath)
                        }
                        101 -> callback?.onBackPicSelected(imgPath)
                    }
                }
            }
        }
    }

    /**
     * 显示学校
     */
    private fun showUniversityPicker(school: String?) {
        // Search dialog pre-filled with the current school. Only a UniversityBean selection is
        // accepted: its name is written into graduate_school and then forwarded to the active
        // form.
        EditInfoSearchDialog.Builder(this@EduVerifyActivity).apply {
            setDataType(UniversityBean(school))
            setTitle("毕业院校")
            setInitialText(school)
            setListener { editInfoSearchListBean ->
                if (editInfoSearchListBean is UniversityBean) {
                    getAuthEduRequest().graduate_school = editInfoSearchListBean.name
                    getCallback()?.onSchoolSelected(editInfoSearchListBean.name)
                }
            }
        }.create()
    }

    /**
     * Used by the school dialog's listener; it returns null before any form is shown.
     */
    fun getCallback(): EduVerifyCallback? {
        return callback
    }

    /**
     * Gives out the single shared request object itself, not a copy, so changes made through it
     * reach what is submitted.
     */
    fun getAuthEduRequest(): AuthEduRequest {
        return authEduRequest
    }

    fun hideSoftInput2() {
        CommonUtils.requestStartupPermissions(this, false, false)
    }

    /**
     * Callback interface that each form view exposes so the activity can push picker and photo
     * results into it. Both photo methods are empty by default, so forms without photo slots can
     * ignore them.
     */
    abstract class EduVerifyCallback {

        abstract fun onEducationSelected(education: String)

        abstract fun onSchoolSelected(school: String)

        abstract fun onEducationFormSelected(form: String)

        abstract fun getRequest(): AuthEduRequest?

        open fun onFrontPicSelected(picPath: String) {}

        open fun onBackPicSelected(picPath: String) {}
    }
}
