/*
 * Runs the property-ownership verification screen, where the user picks a city and house type,
 * enters floor area and community name, and takes two photos. The form rows are configured in
 * onCreate, then the presenter loads the page texts and city lists, which come back through
 * showAuthInit and showList. Camera shots pass through openCamera and onActivityResult, which
 * compress them and keep the compressed paths. submit builds one AuthHouseRequest from the shared
 * fields, and showMessage or onNetResult ends the flow. Request codes 100 and 101 tie each photo
 * slot to its own pair of capture and compressed paths.
 */
package com.obdario.me.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.MediaManager
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.pickerview.pick2.OptionsPickerView
import com.obdario.me.badge.SearchOptionsPicker
import com.obdario.invite.mvp.auth.AuthListView
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.view.BaseObdaRioActivity
import com.obdario.widget.button.anim.AnimationButtonUtil
import com.luck.picture.lib.compress.Luban

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_house_verify.*

import java.io.File

/**
 * 房产认证
 */
class HouseVerifyActivity : BaseObdaRioActivity(), AuthListView {

    /**
     * Set through setPresenter and cast to AuthPresenter2 when loading or submitting; detached in
     * onDestroy.
     */
    private var presenter: AuthPresenter? = null
    private var faceHelper: FaceGifHelper? = null
    private var authInitData: AuthInitData? = null

    /**
     * Province names from showList, readable from outside but only written here; index-aligned
     * with optionGroups.
     */
    var optionList: List<String>? = null
        private set
    /**
     * For each province in optionList, the list of its cities at the same index.
     */
    var optionGroups: List<List<String>>? = null
        private set

    /**
     * Empty until the user picks or types a value; submit sends whatever is held at that moment.
     */
    var city: String? = ""
    var province: String? = ""
    var area: String? = ""
    private var apartmentType: String = ""
    var houseType: String? = ""

    /**
     * picPath holds the compressed copy that is uploaded, while capturePath holds the raw camera
     * file, which is deleted after compression.
     */
    private var picPath1: String = ""
    private var capturePath1: String = ""
    private var picPath2: String = ""
    private var capturePath2: String = ""

    init {
        DisplayUtils.dp2px(AppContext.context, 5)  // 房产认证
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_house_verify)
        AuthPresenter2(this)
        faceHelper = FaceGifHelper(this)
        faceHelper?.startAnimation()
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = ""
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.selector_return_icon)
        commonTitleView.iv_left.setOnClickListener { finish() }

        auth_pic_1.setResourceData(R.drawable.img_house_property, "", "*照片需露出署名")
        // Request codes 100 and 101 route through openCamera and onActivityResult to choose which
        // path pair and which picture view are updated.
        auth_pic_1.setOnAuthPicListener { openCamera(100) }
        auth_pic_2.setResourceData(R.drawable.img_house_property_people, "*手持房产证/购房合同内页", "*照片需露出人脸和署名")
        auth_pic_2.setOnAuthPicListener { openCamera(101) }

        // Each row view is reused in a different mode: this one hides the edit field and shows a
        // tappable text that opens the city picker.
        @Suppress("UnnecessaryVariable")
        houseVerifyItemSelectView_city.run {
            (tv_title?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 12f)
            // Assigning the mutated params back makes the view lay itself out again; changing the
            // margin alone would not take effect. The 12dp and 82dp margins line up the title and
            // content columns across all rows.
            tv_title?.layoutParams = tv_title?.layoutParams
            (tv_content?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 82f)
            tv_content?.layoutParams = tv_content?.layoutParams

            et_content?.visibility = View.GONE
            tv_m2?.visibility = View.GONE

            tv_content?.visibility = View.VISIBLE
            tv_content?.hint = "请选择房产所在城市"

            setOnClickListener {
                showCityPicker()
            }
        }

        @Suppress("UnnecessaryVariable")
        houseVerifyItemSelectView_area.run {
            (tv_title?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 12f)
            tv_title?.layoutParams = tv_title?.layoutParams
            (et_content?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 82f)
            et_content?.layoutParams = et_content?.layoutParams
            et_content?.visibility = View.VISIBLE

            // Caps the area at 10 characters and brings up a numeric keypad that allows a decimal
            // point; areaWatcher applies the finer digit rules.
            et_content?.filters = arrayOf(InputFilter.LengthFilter(10))
            et_content?.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            et_content?.hint = "请输入具体面积"
            et_content?.addTextChangedListener(areaWatcher)
            tv_m2?.visibility = View.VISIBLE
            tv_content?.visibility = View.GONE
        }

        // Tapping this row opens the house type list from authInitData, which stays closed until
        // showAuthInit has delivered select_list.
        @Suppress("UnnecessaryVariable")
        houseVerifyItemSelectView_apartment.run {
            (tv_title?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 12f)
            tv_title?.layoutParams = tv_title?.layoutParams
            (tv_content?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 82f)
            tv_content?.layoutParams = tv_content?.layoutParams

            et_content?.visibility = View.GONE
            tv_m2?.visibility = View.GONE

            tv_content?.visibility = View.VISIBLE
            tv_content?.hint = ""
            setOnClickListener {
                showSelectDialog()
            }
        }

        @Suppress("UnnecessaryVariable")
        houseVerifyItemSelectView_apartment_name.run {
            (tv_title?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 12f)
            tv_title?.layoutParams = tv_title?.layoutParams
            (et_content?.layoutParams as ConstraintLayout.LayoutParams).leftMargin = DensityUtil.dip2px(ApplicationBase.context, 82f)
            et_content?.layoutParams = et_content?.layoutParams
            // A width of -1 is MATCH_PARENT, so the community name field stretches across the rest
            // of the row.
            et_content?.layoutParams = et_content?.layoutParams?.apply { width = -1 }
            et_content?.visibility = View.VISIBLE

            et_content?.filters = arrayOf(InputFilter.LengthFilter(10))
            et_content?.hint = ""
            et_content?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // The typed community name is stored in houseType, and submit sends it as
                    // community.
                    houseType = s?.toString()
                    refreshState()
                }
            })
            tv_m2?.visibility = View.GONE
            tv_content?.visibility = View.GONE
        }

        AnimationButtonUtil.bind(this) { dismissCustomizeDialog() }

        // No client-side check runs before sending, so empty fields and missing photos go into the
        // request as empty strings.
        commonButton.setOnClickListener { submit() }

        (presenter as AuthPresenter2?)?.loadVerifyInfo("house_verify")
        (presenter as AuthPresenter2?)?.loadCityData()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the presenter's hold on this view so that late network results are
        // not delivered to a destroyed screen.
        presenter?.detach()
        faceHelper?.let {
            it.stopAnimation()
            it.release()
        }
    }

    private fun refreshState() {

    }

    override fun showAuthInit(data: AuthInitData?) {
        authInitData = data
        // Falls back to the default text from emptyToDefault when the response or its title is
        // null.
        tv_desc1.text = StringUtils2.emptyToDefault(data?.title)

        faceHelper?.showText(tv_house_question, data?.bottom_content ?: "", true)
    }

    /**
     * Keeps the lists for the non-empty check in showCityPicker and hands them to the shared
     * picker singleton, which the selection callback reads back by index.
     */
    override fun showList(optionList: List<String>, optionGroups: List<List<String>>) {
        this.optionList = optionList
        this.optionGroups = optionGroups
        SearchOptionsPicker.getInstance().setFirstLevelItems(optionList)
        SearchOptionsPicker.getInstance().setSecondLevelItems(optionGroups)
    }

    @SuppressLint("CheckResult")
    private fun openCamera(i: Int) {
        // Both permissions are joined with "-" into one key; without them the permission screen
        // opens with request code 9911 and no capture starts, so the user must tap the slot again
        // afterwards.
        if (!PermissionUtils.hasPermissions(this,
                        Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .navigation(this, 9911)
            return
        }

        val sDCardFile: File = when (i) {
            100 -> {
                // A fresh temp file is created for each shot, so retaking a photo never overwrites
                // the pending one.
                capturePath1 = MediaManager.newTempJpgPath()
                CommonUtils.createFile(capturePath1)
                File(capturePath1)
            }
            101 -> {
                capturePath2 = MediaManager.newTempJpgPath()
                CommonUtils.createFile(capturePath2)
                File(capturePath2)
            }
            else -> File("")
        }
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, packageName + ".fileprovider", sDCardFile)
        } else {
            Uri.fromFile(sDCardFile)
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, i)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture returns here, leaving the earlier picture and paths
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                // The observeOn before map moves compression onto the IO thread, and the second
                // observeOn brings the result back to the main thread for the view update. Luban
                // leaves files under the ignoreBy size uncompressed and returns the first output
                // file.
                Flowable.just(capturePath1).observeOn(Schedulers.io()).map(Function<String, File> { path ->
                    Luban.with(baseContext).setTargetDir(PathConstant.compressDir).ignoreBy(100).load(path).get()[0]
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<File> { file ->
                    picPath1 = file.absolutePath
                    // The raw capture is removed only after compression succeeds; on error the
                    // trace is printed, and both the raw file and the previous picPath remain.
                    DisplayUtils.deleteFile(capturePath1)
                    auth_pic_1.setPicData(picPath1)
                    refreshState()
                }, Consumer<Throwable> { it.printStackTrace() })
            }
            101 -> {
                Flowable.just(capturePath2).observeOn(Schedulers.io()).map(Function<String, File> { path ->
                    Luban.with(baseContext).setTargetDir(PathConstant.compressDir).ignoreBy(100).load(path).get()[0]
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<File> { file ->
                    picPath2 = file.absolutePath
                    DisplayUtils.deleteFile(capturePath2)
                    auth_pic_2.setPicData(picPath2)
                    refreshState()
                }, Consumer<Throwable> { it.printStackTrace() })
            }
        }
    }

    /**
     * Any message closes the screen; a null message shows the default success text.
     */
    override fun showMessage(msg: String?) {
        dismissCustomizeDialog()
        ToastUtils.show(msg ?: "提交成功，请耐心等待审核")
        finish()
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    /**
     * Closes the progress dialog opened for the request and hands the error to the base activity's
     * handling.
     */
    override fun onNetResult(error: NetError?) {
        dismissCustomizeDialog()
        handleErrorAction(error)
    }

    /**
     * Guards the floor area input and stores the raw text in area before any trimming, so area can
     * briefly hold a rejected character.
     */
    private val areaWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            area = s?.toString()
            // An empty field restores the hint; a non-empty one clears it.
            s?.run {
                if (length > 0) {
                    try {
                        houseVerifyItemSelectView_area.et_content?.hint = ""
                        // 将光标前面的一个删除
                        if (!this.toString().startsWith(".") && !this.toString().startsWith("0")) {
                            if (length > 7 && !this.toString().contains("")) {
                                deleteCharBeforeCursor(s)
                            } else if (this.toString().contains("")) {
                                val str = this.toString().substring(this.toString().indexOf("") + 1)
                                val str1 = this.toString().substring(0, this.toString().indexOf(""))
                                if (str.length > 2) {
                                    deleteCharBeforeCursor(s)
                                } else {
                                    if (str1.length > 7) {
                                        deleteCharBeforeCursor(s)
                                    }
                                }
                            }
                        } else {
                            // Input starting with "." or "0" loses the character before the
                            // cursor, so typing "0" into an empty field removes it again at once.
                            deleteCharBeforeCursor(s)
                        }
                    } catch (e: Exception) {
                        app.log.AppUtils.logExceptionLocalized(e, app.log.AppUtils.newStringBuilder("areaSimpleTextWatcher:"), "")
                    }
                } else {
                    houseVerifyItemSelectView_area.et_content?.hint = "请输入具体面积"
                }
            }
            refreshState()
        }
    }

    /**
     * Removes the single character that ends at the cursor. Editing the Editable inside
     * afterTextChanged calls the watcher again, so the checks run once more on the shortened text.
     */
    private fun deleteCharBeforeCursor(editable: Editable) {
        val start = houseVerifyItemSelectView_area.et_content?.selectionStart
        if (start != null) {
            editable.delete(start - 1, start)

        }
    }

    private fun showCityPicker() {
        // The picker opens only after showList has supplied both lists, so taps made while the
        // city data is still loading do nothing.
        if (CommonUtils.isNotEmpty(optionList) && CommonUtils.isNotEmpty(optionGroups)) {
            val picker = SearchOptionsPicker.getInstance()
            // The current province and city are passed in so the picker can open on the previous
            // choice.
            picker.showLinkedPicker(this, window, province, city) { _, options1, options2, _, _ ->
                val selectedProvince = picker.firstLevelItems[options1]
                // Cities are looked up by province index, for example options1 = 2 and options2 =
                // 0 give the first city of the third province, shown as "province city" with a
                // space.
                val selectedCity = picker.secondLevelItems[options1][options2]
                province = selectedProvince
                city = selectedCity
                houseVerifyItemSelectView_city.tv_content?.text = "$selectedProvince $selectedCity"
                refreshState()
            }
        }
    }

    private fun submit() {
        // houseType holds the community name typed in the apartment_name row; apartmentType is the
        // house type picked from select_list. The task uploads the local photos first.
        val request = AuthHouseRequest().also {
            it.province = province
            it.city = city
            it.community = houseType
            it.floorage = area
            it.house_type = apartmentType
            // Always two entries in slot order, photo 1 then photo 2; a slot with no photo yields
            // an entry whose url is an empty string.
            it.pic = listOf(picPath1, picPath2).map { path -> PicUrlData().apply { url = path } }
        }
        (presenter as? AuthPresenter2)?.submitHouseAuth(request)
    }

    private fun showSelectDialog() {
        // Does nothing until showAuthInit has stored data with a select_list.
        authInitData?.select_list?.also { list ->
            val builder = OptionsPickerView.Builder.create(this, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
                apartmentType = list[options1]
                houseVerifyItemSelectView_apartment.tv_content?.text = apartmentType
                refreshState()
            }, window)
            // Finds the current choice in the list; when nothing matches, indexOf returns -1 and
            // no highlight index is set.
            val index = if (CommonUtils.isEmpty(apartmentType)) list.indexOf("") else list.indexOf(apartmentType)
            if (index >= 0) {
                builder.setTextColors(index, 0, 0)
            }
            OptionsPickerView<String>(builder).run {
                setOptions(list)
                show()
            }
        }
    }

}
