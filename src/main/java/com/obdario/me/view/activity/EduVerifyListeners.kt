/*
 * Click and selection handlers for the education verification screen. Each holds the
 * EduVerifyActivity and delegates to it. The type click swaps the form for an EduVerifyListView
 * whose item clicks go to handleItemClick. The two pickers write education or form into the
 * activity's shared request and forward the value to the current callback. Submit sends the
 * callback's request, or the shared one when there is none, through AuthPresenter2.
 */
package com.obdario.me.view.activity

import android.view.View
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder
import com.seldalia.jinzuan.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder
import com.obdario.me.view.view.kt.eduverify.EduVerifyListView
import com.obdario.pickerview.pick2.OptionsPickerView
import kotlinx.android.synthetic.main.activity_edu_verify.*

/**
 * 学历认证页标题栏的返回
 */
internal class BackClickListener(private val activity: EduVerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/**
 * 点当前认证类型，回到类型列表重新选择（已填的内容保留在同一个请求里）
 */
internal class TypeClickListener(private val activity: EduVerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The button, the type row and the bottom tips are hidden while the type list fills the
        // container. The old form view is removed from fl_container before the list is added.
        activity.commonButton.visibility = View.GONE
        activity.verify_type.visibility = View.GONE
        activity.tv_edu_bottom_tips.visibility = View.GONE
        val listView = EduVerifyListView(activity)
        listView.onItemClickListener = ItemClickListener(activity)
        activity.fl_container.removeAllViews()
        activity.fl_container.addView(listView)
    }
}

/**
 * 在类型列表里选中一种认证方式
 */
internal class ItemClickListener(private val activity: EduVerifyActivity) : EduVerifyListView.OnItemClickListener {
    override fun OnItemClick(view: View, typeBean: EduVerifyTypeBinder.EduVerifyTypeBean) {
        activity.handleItemClick(typeBean)
    }
}

/**
 * 提交学历认证：提交所选认证方式填好的请求，结果回到 showMessage / onNetResult
 */
internal class SubmitClickListener(private val activity: EduVerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The request comes from the page of the chosen verification method when a callback exists
        // and returns non-null; otherwise the activity's shared request is sent. The dialog is
        // shown before submitEduAuth is called.
        val request = activity.getCallback()?.getRequest() ?: activity.getAuthEduRequest()
        activity.showCustomizeDialog()
        (EduVerifyActivity.getPresenter(activity) as? AuthPresenter2)?.submitEduAuth(request)
    }
}

/**
 * 照片来源：1 相册（结果码 188，按 photoType 放到正面或背面），2 拍照
 */
internal class PhotoChooserListener(private val activity: EduVerifyActivity, private val photoType: Int) :
    BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> {
    override fun OnItemClick(view: View?, bean: CommonDialogListBinder.CommonListDialogBean?) {
        // A null bean or any other menu id does nothing. photoType is handed only to the camera
        // path; the gallery answer comes back under CHOOSE_REQUEST alone.
        when (bean?.menuId) {
            1 -> PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            2 -> EduVerifyActivity.launchCamera(activity, photoType)
        }
    }
}

/**
 * 学历选择器选中一项：写进请求并通知当前认证方式的页面（current 为打开时的值）
 */
internal class UniversityPickListener(
    private val selectList: List<String>,
    private val activity: EduVerifyActivity,
    private val current: String?
) : OptionsPickerView.OnOptionsSelectListener {
    override fun onOptionsSelect(position: Int, idx: Int, type: Int, v: View?) {
        // getOrNull ignores a position outside the list, leaving both the request and the page
        // unchanged.
        val education = selectList.getOrNull(position) ?: return
        activity.getAuthEduRequest().education = education
        activity.getCallback()?.onEducationSelected(education)
    }
}

/**
 * 教育形式选择器选中一项：写进请求并通知当前认证方式的页面
 */
internal class FormPickListener(
    private val formList: List<String>,
    private val activity: EduVerifyActivity,
    private val current: String?
) : OptionsPickerView.OnOptionsSelectListener {
    override fun onOptionsSelect(position: Int, idx: Int, type: Int, v: View?) {
        // This uses the same guard as the education picker. The shared request is updated even
        // when no callback is set.
        val form = formList.getOrNull(position) ?: return
        activity.getAuthEduRequest().form = form
        activity.getCallback()?.onEducationFormSelected(form)
    }
}
