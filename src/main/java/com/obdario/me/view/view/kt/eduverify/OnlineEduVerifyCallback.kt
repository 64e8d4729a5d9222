/*
 * Supplies the online education verification flow with its request and selection callbacks,
 * reading and writing the fields of an EduOnlineVerifyView. getRequest checks school, education,
 * form and code in that order, and the first blank one ends it. The selection callbacks store the
 * chosen value in the matching field and call validateInput so the view re-evaluates its input.
 */
package com.obdario.me.view.view.kt.eduverify

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.google.android.gms.internal.AppHelper
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity

class OnlineEduVerifyCallback(private val onlineView: EduOnlineVerifyView) : EduVerifyActivity.EduVerifyCallback() {
    // Prompts for the first missing input and returns null; otherwise builds the request
    override fun getRequest(): AuthEduRequest? {
            val request = AuthEduRequest()
            val verifySchoolName: EduVerifyItemView? = onlineView.verify_school_name
            // School and education are required only when initData has is_show_education_info
            // equal to "1"; a null initData skips both checks.
            if (CommonUtils.isBlank(verifySchoolName?.getContent()) && onlineView.initData?.is_show_education_info == "1") {
                ToastUtils.showToast("请选择毕业院校")
                if (verifySchoolName != null) {
                    onlineView.onEduListener?.onSchoolSelected(verifySchoolName.getContent())
                }
                return null
            }

            val verifyEdu = onlineView.verify_edu

            if (CommonUtils.isBlank(verifyEdu?.getContent()) && onlineView.initData?.is_show_education_info == "1") {
                ToastUtils.showToast("请选择学历")
                if (verifyEdu != null) {
                    onlineView.onEduListener?.onEduSelected(verifyEdu.getContent())
                }
                return null
            }

            val verifyEduForm = onlineView.verify_edu_form

            if (CommonUtils.isBlank(verifyEduForm?.getContent())) {
                ToastUtils.showToast("请选择教育形式")
                if (verifyEduForm != null) {
                    onlineView.onEduListener?.onFormSelected(verifyEduForm.getContent())
                }
                return null
            }

            val verifyOnlineCode = onlineView.verify_online_code
            if (CommonUtils.isBlank(verifyOnlineCode?.getContent())) {
                ToastUtils.showToast("请填写在线验证码")
                // The code is typed rather than picked, so focus goes to its edit text with the
                // keyboard instead of to the listener.
                AppHelper.showKeyboard(onlineView.context, verifyOnlineCode?.et_edu_content)
                return null
            }
            request.type = "1"
            request.verifycode = verifyOnlineCode?.getContent()

            // Education and school are copied into the request under the same flag as their
            // checks, so otherwise they stay unset.
            if (onlineView.initData?.is_show_education_info == "1") {
                request.education = verifyEdu?.getContent()
                request.graduate_school = verifySchoolName?.getContent()
            }
            // Form and verify code are set in every case, since both were required above.
            request.form = verifyEduForm?.getContent()

            return request
        }

    /**
     * Each selection callback writes into its field and then revalidates; a null field skips the
     * write, but validateInput still runs.
     */
    override fun onEducationSelected(content: String) {
        onlineView.verify_edu?.setContent(content)
        onlineView.validateInput()
    }

    override fun onSchoolSelected(content: String) {
        onlineView.verify_school_name?.setContent(content)
        onlineView.validateInput()
    }

    override fun onEducationFormSelected(content: String) {
        onlineView.verify_edu_form?.setContent(content)
        onlineView.validateInput()
    }
}
