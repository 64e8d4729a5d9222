/*
 * Collects two vehicle-license photos and a car brand and model for a verification submission, and
 * shows a title and an animated prompt that the presenter loads. Each photo slot opens the camera
 * into a new temp file. That file's path stays in a field until onActivityResult passes it to an
 * RxJava chain, which compresses the photo on the io scheduler and stores the result on the main
 * thread. The brand picker returns through the same result callback. validateInput checks the
 * three requirements in order, and presenter callbacks then close the page or report a network
 * error.
 */
package com.obdario.me.view.activity.kt

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.font.PathConstant as PathConstants
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.luck.picture.lib.compress.Luban
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.control.tools.MediaManager
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.invite.mvp.auth.AuthInfoView
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.view.BaseObdaRioActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_auth_car.*

import java.io.File

/**
 * Implements AuthInfoView, so the presenter drives this screen through showAuthInit, showMessage,
 * onNetResult and setPresenter.
 */
class AuthCarActivity : BaseObdaRioActivity(), AuthInfoView {

    init {
        DisplayUtils.dp2px(AppContext.context, 5)
    }

    /**
     * Assigned only through setPresenter. onCreate casts it to AuthPresenter2? and uses a safe
     * call, so nothing is loaded if it is still null at that point.
     */
    internal var presenter: AuthPresenter? = null

    /**
     * Set from the brand picker result. validateInput requires both a non-empty brand name and a
     * non-empty carModel.
     */
    internal var carBrand: CarBrandData? = null
    internal var carModel: String? = null
    private var faceHelper: FaceGifHelper? = null
    /**
     * Holds the photo-compression subscriptions so that onDestroy can cancel any that are still
     * running.
     */
    private val disposables = CompositeDisposable()

    internal var pic1Path: String = ""       // 行驶证正面照路径
    /**
     * Temp file the camera writes into for request code 100. openCamera sets it before launch and
     * onActivityResult reads it back. pic1Path stays empty until compression finishes, and that
     * emptiness is what validateInput checks.
     */
    private var capturePath1: String = ""
    internal var pic2Path: String = ""       // 手持行驶证照片路径
    /**
     * Same role as capturePath1, but for request code 101 and pic2Path.
     */
    private var capturePath2: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_car)
        faceHelper = FaceGifHelper(this)
        faceHelper?.startAnimation()
        auth_pic_1.setResourceData(R.drawable.img_driver_license, "*行驶证正面照片", "*照片需露出车牌号和姓名")
        auth_pic_1.setOnAuthPicListener(DrivingLicensePicListener(this))
        auth_pic_2.setResourceData(R.drawable.img_driver, "*手持行驶证照片", "*照片需露出人脸，车牌号和姓名")
        auth_pic_2.setOnAuthPicListener(HoldingLicensePicListener(this))
        ll_choose_car.setOnClickListener(ChooseCarClickListener(this))
        btn_submit.setOnClickListener(SubmitClickListener(this))
        // presenter 通过 setPresenter 赋值
        AuthPresenter2(this)
        (presenter as AuthPresenter2?)?.loadVerifyInfo("car_verify")
    }

    override fun onDestroy() {
        presenter?.detach()
        // Disposing here means a compression still in progress never reaches PhotoSaveConsumer
        // after the views are gone.
        disposables.dispose()
        faceHelper?.stopAnimation()
        faceHelper?.release()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or picker returns early, so the previous photo path or brand is kept.
        // Any other request code, including 9911 from the permissions page, reaches the else
        // branch and does nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            100 -> {
                // Compression runs on the io scheduler, and the result switches to the main thread
                // before PhotoSaveConsumer touches the view. Failures are only printed, so the
                // slot keeps its earlier photo and path.
                disposables.add(Flowable.just(capturePath1)
                    .observeOn(Schedulers.io())
                    .map(PhotoCompressFunction(0, this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PhotoSaveConsumer(0, this), Consumer<Throwable> { it.printStackTrace() }))
            }
            101 -> {
                disposables.add(Flowable.just(capturePath2)
                    .observeOn(Schedulers.io())
                    .map(PhotoCompressFunction(1, this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PhotoSaveConsumer(1, this), Consumer<Throwable> { it.printStackTrace() }))
            }
            // Brand and model are read separately, so a result that carries only one of them keeps
            // the other from an earlier pick.
            102 -> {
                data?.also {
                    val serializable = it.getSerializableExtra("me_KEY_RESULT_CAR_BRAND")
                    if (serializable is CarBrandData) {
                        carBrand = serializable
                    }
                }
                data?.also {
                    it.getStringExtra("me_KEY_RESULT_CAR_MODEL")?.also { model ->
                        carModel = model
                    }
                }
                carBrand?.also { brand ->
                    iv_car_logo.setImageResource(0)
                    // The logo is cleared first and the load is posted to the view's queue, so it
                    // runs on a later main-thread pass.
                    iv_car_logo.post(CarLogoLoader(brand, this@AuthCarActivity))
                    iv_car_logo.visibility = View.VISIBLE
                    // For example, brand name X and model Y display as "X-Y".
                    tv_car_model.text = "${brand.name}-${carModel}"
                }
            }
            else -> Unit
        }
    }

    /**
     * 提交成功：提示并关闭页面
     */
    override fun showMessage(message: String?) {
        dismissCustomizeDialog()
        // A null message falls back to the default submitted text, and the page finishes in both
        // cases.
        ToastUtils.show(message ?: "提交成功，请耐心等待审核")
        finish()
    }

    /**
     *  校验照片和车辆品牌，未通过时引导用户补充并返回 true
     */
    internal fun validateInput(): Boolean {
        // Returns true when input is missing, so a caller should continue only on false. The
        // checks run in the order front photo, holding photo, then brand, and only the first gap
        // is reported and opened. For example, with both photos missing, only request 100 is
        // launched.
        if (CommonUtils.isEmpty(pic1Path)) {
            ToastUtils.show("请上传照片")
            openCamera(100)
            return true
        }
        if (CommonUtils.isEmpty(pic2Path)) {
            ToastUtils.show("请上传照片")
            openCamera(101)
            return true
        }
        val brandName = carBrand?.name ?: ""
        // A brand with an empty name counts as missing, and so does a null model.
        if (CommonUtils.isEmpty(brandName) || CommonUtils.isEmpty(carModel ?: "")) {
            ToastUtils.show("请选择车辆品牌")
            startActivityForResult(Intent(this, SelectCarBrandActivity::class.java), 102)
            return true
        }
        return false
    }

    override fun showAuthInit(bean: AuthInitData?) {
        // A null bean clears both the title and the prompt text.
        tv_title_name.text = bean?.title ?: ""
        faceHelper?.showText(tv_question, bean?.bottom_content ?: "", true)
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(error: NetError?) {
        // Closes the progress dialog before handing the error to the base handling.
        dismissCustomizeDialog()
        handleErrorAction(error)
    }

    internal fun openCamera(requestCode: Int) {
        // Camera and storage permissions are passed as one hyphen-joined string. Without them the
        // permissions page opens and the camera is not started, so the user must tap the slot
        // again after granting.
        if (!PermissionUtils.hasPermissions(this, "${Manifest.permission.CAMERA}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}")) {
            ARouter.getInstance()
                .build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", "${Manifest.permission.CAMERA}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}")
                .navigation(this, 9911)
            return
        }
        var tempFilePath = ""
        // Each launch creates a new temp path for its slot, so a retake writes to a new file
        // instead of the stored one.
        when (requestCode) {
            100 -> {
                capturePath1 = MediaManager.newTempJpgPath()
                CommonUtils.createFile(capturePath1)
                tempFilePath = capturePath1
            }
            101 -> {
                capturePath2 = MediaManager.newTempJpgPath()
                CommonUtils.createFile(capturePath2)
                tempFilePath = capturePath2
            }
        }
        val tempFile = File(tempFilePath)
        // From Android N, a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used instead. Its authority must match the provider declared
        // as the package name plus .fileprovider.
        val tempFileURI =
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "$packageName.fileprovider", tempFile)
            } else {
                Uri.fromFile(tempFile)
            }
        // The request code also serves as the slot id that onActivityResult switches on.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, tempFileURI)
        }, requestCode)
    }

    /**
     * 加载品牌Logo
     */
    class CarLogoLoader(private val brand: CarBrandData, private val activity: AuthCarActivity): Runnable {
        override fun run() {
            // Loads the brand's image field into the held activity's iv_car_logo.
            RensaVioImageLoader.getInstance().displayImage(activity, brand.image, activity.iv_car_logo, 0)
        }
    }

    class PhotoCompressFunction(val type: Int, val activity: AuthCarActivity): Function<String, File> {
        /**
         * Writes the compressed copy into compressDir and returns the first result. The blocking
         * get() calls are the reason this runs on the io scheduler.
         */
        override fun apply(path: String): File {
            return Luban.with(activity.baseContext)
                .setTargetDir(PathConstants.compressDir)
                .ignoreBy(100)
                .load(path)
                .get().get(0)
        }
    }

    /**
     * Type 0 fills the front photo slot and type 1 fills the holding photo slot. Once the
     * compressed copy is stored, the raw capture is deleted unless it was kept uncompressed.
     */
    class PhotoSaveConsumer(private val type: Int, private val activity: AuthCarActivity): Consumer<File> {
        override fun accept(t: File) {
            when(type) {
                0 -> {
                    activity.pic1Path = t.absolutePath
                    // Comparing absolute paths keeps the capture when the compressor returned it
                    // unchanged. Deleting it would leave pic1Path pointing at a missing file.
                    if (t.absolutePath != File(activity.capturePath1).absolutePath) DisplayUtils.deleteFile(activity.capturePath1)
                    activity.auth_pic_1.setPicData(activity.pic1Path)
                }
                1 -> {
                    activity.pic2Path = t.absolutePath
                    if (t.absolutePath != File(activity.capturePath2).absolutePath) DisplayUtils.deleteFile(activity.capturePath2)
                    activity.auth_pic_2.setPicData(activity.pic2Path)
                }
            }
        }
    }
}
