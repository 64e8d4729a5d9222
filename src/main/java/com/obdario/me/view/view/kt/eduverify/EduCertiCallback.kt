/*
 * Bridges the education verification activity's callbacks to an EduCertiVerifyView for the
 * certificate upload flows. Picker results arrive through the on...Selected methods, which write
 * into the view's items and then rerun its validateInput. getRequest reads the same items back. It
 * stops at the first empty one, shows a toast and reopens that item's picker through the view's
 * onEduListener. Otherwise it builds an AuthEduRequest whose type depends on the view's
 * eduCertiVerifyType.
 */
package com.obdario.me.view.view.kt.eduverify

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity

class EduCertiCallback(private val eduCertiVerifyView: EduCertiVerifyView) : EduVerifyActivity.EduVerifyCallback() {
    override fun onBackPicSelected(picPath: String) {

    }

    /**
     * Each selection handler sets the item text before calling validateInput, so validation always
     * sees the new value.
     */
    override fun onEducationFormSelected(content: String) {
        eduCertiVerifyView.verify_edu_form?.setContent(content)
        eduCertiVerifyView.validateInput()
    }

    override fun onSchoolSelected(content: String) {
        eduCertiVerifyView.verify_school_name?.setContent(content)
        eduCertiVerifyView.validateInput()
    }

    override fun onFrontPicSelected(picPath: String) {
        eduCertiVerifyView.auth_pic_1?.setPicData(picPath)
        eduCertiVerifyView.validateInput()
    }

    override fun onEducationSelected(content: String) {
        eduCertiVerifyView.verify_edu?.setContent(content)
        eduCertiVerifyView.validateInput()
    }

    /**
     * Checks school, education, form and picture in that order and returns null at the first blank
     * one, so each attempt prompts for only one missing field. For the picture it calls onClear,
     * the same call the picture's add button makes in EduCertiPictureListener.
     */
    override fun getRequest(): AuthEduRequest? {
        val certificateRequest = AuthEduRequest()
        val schoolNameItem = eduCertiVerifyView.verify_school_name
        if (CommonUtils.isBlank(schoolNameItem?.getContent())) {
            ToastUtils.show("请选择毕业院校")
            eduCertiVerifyView.verify_school_name?.let { eduCertiVerifyView.onEduListener?.onSchoolSelected(it.getContent()) }
            return null
        }
        val eduItem = eduCertiVerifyView.verify_edu
        if (CommonUtils.isBlank(eduItem?.getContent())) {
            ToastUtils.show("请选择学历")
            eduCertiVerifyView.verify_edu?.let { eduCertiVerifyView.onEduListener?.onEduSelected(it.getContent()) }
            return null
        }
        val eduFormItem = eduCertiVerifyView.verify_edu_form
        if (CommonUtils.isBlank(eduFormItem?.getContent())) {
            ToastUtils.show("请选择教育形式")
            eduCertiVerifyView.verify_edu_form?.let { eduCertiVerifyView.onEduListener?.onFormSelected(it.getContent()) }
            return null
        }
        val picView = eduCertiVerifyView.auth_pic_1
        if (CommonUtils.isBlank(picView?.getLocalPicPath())) {
            ToastUtils.show("请上传照片")
            eduCertiVerifyView.onEduListener?.onClear()
            return null
        }
        // CERTI_VERIFY sends type 2 and every other view type sends 4, the same ids
        // EduVerifyTypeView gives its second and fourth entries.
        if (EduCertiVerifyView.EduCertiVerifyType.CERTI_VERIFY == eduCertiVerifyView.eduCertiVerifyType) {
            // 证书认证
            certificateRequest.type = "2"
        } else {
            // 其他
            certificateRequest.type = "4"
        }
        certificateRequest.education = eduCertiVerifyView.verify_edu?.getContent()
        certificateRequest.form = eduCertiVerifyView.verify_edu_form?.getContent()
        certificateRequest.graduate_school = eduCertiVerifyView.verify_school_name?.getContent()
        val picList = ArrayList<PicUrlData>()
        val pic = PicUrlData()
        // The request's pic list holds exactly one entry, whose url is the local path read from
        // auth_pic_1.
        pic.url = eduCertiVerifyView.auth_pic_1?.getLocalPicPath() ?: ""
        picList.add(pic)
        certificateRequest.pic = picList
        return certificateRequest
    }

}
