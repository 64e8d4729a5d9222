/*
 * Hosts a form for certificate-based or student-based education verification. Init inflates
 * view_edu_cer_verify, attaches click handlers to the school, education and form items, attaches a
 * picture listener to the upload slot, and stores a callback wrapper in eduVerifyListener. Each of
 * these objects receives this view. Callers pick the type with setEduCertiVerifyType and then call
 * bindData. bindData sets the example image and captions for that type, prefills fields from
 * tempRequest and runs validateInput. validateInput reports through onEduListener, so that
 * listener must be set before bindData to receive the first state.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.seldalia.jinzuan.R
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity
import com.obdario.me.view.view.kt.AuthPictureView

class EduCertiVerifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {

    var onEduListener: EduVerifyListener? = null
    /**
     * Set only by bindData; its education, graduate_school and form values and its first picture
     * url prefill the items.
     */
    var tempRequest: AuthEduRequest? = null
    /**
     * Read only inside bindData, so a change made later takes effect only when bindData runs
     * again. A null value matches neither branch and leaves both picture views unset.
     */
    internal var eduCertiVerifyType: EduCertiVerifyType? = EduCertiVerifyType.CERTI_VERIFY
    var verify_school_name: EduVerifyItemView? = null
    var verify_edu: EduVerifyItemView? = null
    var verify_edu_form: EduVerifyItemView? = null
    var eduVerifyListener: EduVerifyActivity.EduVerifyCallback? = null
    var auth_pic_1: AuthPictureView? = null
    var auth_pic_example: AuthPictureView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edu_cer_verify, this)
        verify_school_name = findViewById(R.id.verify_school_name)
        verify_edu = findViewById(R.id.verify_edu)
        verify_edu_form = findViewById(R.id.verify_edu_form)
        auth_pic_1 = findViewById(R.id.auth_pic_1)
        auth_pic_example = findViewById(R.id.auth_pic_example)
        // 証件照片
        auth_pic_1?.onAuthPicListener = EduCertiPictureListener(this)
        //毕业院校
        verify_school_name?.setOnClickListener(EduCertiSchoolNameClickListener(this))
        //学历信息
        verify_edu?.setOnClickListener(EduCertiEduClickListener(this))
        //学制
        verify_edu_form?.setOnClickListener(EduCertiFormClickListener(this))
        eduVerifyListener = EduCertiCallback(this)
    }

    fun setEduCertiVerifyType(eduCertiVerifyType: EduCertiVerifyType?) {
        this.eduCertiVerifyType = eduCertiVerifyType
    }

    fun bindData(data: AuthInitData?, tempRequest: AuthEduRequest?) {
        this.tempRequest = tempRequest
        // The type selects the example drawable and its caption. The upload slot gets resource 0
        // and the same caption in both branches.
        if (EduCertiVerifyType.CERTI_VERIFY == eduCertiVerifyType) {//证书验证
            auth_pic_1?.setResourceData(0,"*上传证件照片","")
            auth_pic_example?.setResourceData(R.drawable.img_education,"*需露出姓名和证书编号","*需露出姓名和证书编号")
        } else if (EduCertiVerifyType.STUDENT_VERIFY == eduCertiVerifyType){//学生验证
            auth_pic_1?.setResourceData(0,"*上传证件照片","")
            auth_pic_example?.setResourceData(R.drawable.img_student,"*需露出姓名和学籍信息","*需露出姓名和学籍信息")
        }

        //初始化信息
        if (null != this.tempRequest) {
            verify_edu?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.education))
            verify_school_name?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.graduate_school))
            verify_edu_form?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.form))
            // Index 0 is read only after the DisplayUtils.isNotEmpty check, and only the first
            // picture's url is restored.
            if (DisplayUtils.isNotEmpty(this.tempRequest?.pic)) {
                auth_pic_1?.setPicData(CommonUtils.emptyIfNull(this.tempRequest?.pic?.get(0)?.url))
            }
        }

        // Runs after the prefill so the listener sees the restored values. With a null tempRequest
        // it judges whatever the views already hold.
        validateInput()
    }

    /**
     * All four values must pass the CommonUtils.isNotBlank check: school, education, the picture's
     * local path and form. A single blank value reports false.
     */
    internal fun validateInput() {
        //校验验证信息
        if (CommonUtils.isNotBlank(verify_school_name?.getContent())
                && CommonUtils.isNotBlank(verify_edu?.getContent())
                && CommonUtils.isNotBlank(auth_pic_1?.getLocalPicPath())
                && CommonUtils.isNotBlank(verify_edu_form?.getContent())
        ) {
            onEduListener?.onStateChanged(true)
        } else {
            onEduListener?.onStateChanged(false)
        }
    }

    enum class EduCertiVerifyType(public val nativeInt: Int) {
        CERTI_VERIFY(0),
        STUDENT_VERIFY(1);
    }
}
