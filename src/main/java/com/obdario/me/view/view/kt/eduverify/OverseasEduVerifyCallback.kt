/*
 * Supplies the overseas education verification flow with its request and selection callbacks over
 * an EduOverseasVerifyView. Unlike the online flow, school, education, form and code are all
 * required without any flag, checked in that order, and the first blank one ends getRequest.
 */
package com.obdario.me.view.view.kt.eduverify

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.google.android.gms.internal.AppHelper
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity

class OverseasEduVerifyCallback(private val overseasView: EduOverseasVerifyView) : EduVerifyActivity.EduVerifyCallback() {
    // Prompts for the first missing input and returns null; otherwise builds the request
    override fun getRequest(): AuthEduRequest? {
            val request = AuthEduRequest()

            val verifySchoolName = overseasView.verify_school_name

            if (CommonUtils.isBlank(verifySchoolName?.getContent())) {
                ToastUtils.showToast("请选择毕业院校")
                if (verifySchoolName != null) {
                    overseasView.onEduListener?.onSchoolSelected(verifySchoolName.getContent())
                }
                return null
            }

            val verifyEdu = overseasView.verify_edu

            // Education is checked only after the school passes, so each attempt gives at most one
            // toast and one listener call.
            if (CommonUtils.isBlank(verifyEdu?.getContent())) {
                ToastUtils.showToast("请选择学历")
                if (verifyEdu != null) {
                    overseasView.onEduListener?.onEduSelected(verifyEdu.getContent())
                }
                return null
            }

            val verifyEduForm = overseasView.verify_edu_form

            if (CommonUtils.isBlank(verifyEduForm?.getContent())) {
                ToastUtils.showToast("请选择教育形式")
                if (verifyEduForm != null) {
                    overseasView.onEduListener?.onFormSelected(verifyEduForm.getContent())
                }
                return null
            }

            val verifyOverseasCode = overseasView.verify_overseas_code
            if (CommonUtils.isBlank(verifyOverseasCode?.getContent())) {
                ToastUtils.showToast("请填写在线验证码")
                // The code is typed, so the keyboard is raised on its edit text rather than
                // calling the listener; a null field passes null here.
                AppHelper.showKeyboard(overseasView.context, verifyOverseasCode?.et_edu_content)
                return null
            }

            // Every field is copied here because each one passed its check above; type is "3"
            // where the online flow sends "1".
            request.type = "3"
            request.verifycode = verifyOverseasCode?.getContent()
            request.education = verifyEdu?.getContent()
            request.form = verifyEduForm?.getContent()
            request.graduate_school = verifySchoolName?.getContent()

            return request
        }

    /**
     * Selections update the field, if present, and then validateInput runs again so the view's
     * state reflects the new value.
     */
    override fun onEducationSelected(content: String) {
        overseasView.verify_edu?.setContent(content)
        overseasView.validateInput()
    }

    override fun onSchoolSelected(content: String) {
        overseasView.verify_school_name?.setContent(content)
        overseasView.validateInput()
    }

    override fun onEducationFormSelected(content: String) {
        overseasView.verify_edu_form?.setContent(content)
        overseasView.validateInput()
    }
}
