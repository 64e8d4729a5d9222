/*
 * Hosts the overseas-code variant of the education verification form. Init inflates
 * view_edu_overseas_verify, sizes and filters the code field, and attaches an example-image click
 * handler, a text watcher, item click handlers and a callback wrapper, each given this view.
 * bindData keeps tempRequest, prefills school, education, form and the code taken from
 * verifycodeHK, and then calls validateInput, which reports to onEduListener. Here the code has to
 * reach a minimum length, not merely be non-blank.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.seldalia.jinzuan.R
import com.obdario.chat.utils.LengthInputFilter
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity

class EduOverseasVerifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {

    var iv_overseas_example: ImageView? = null
    var verify_school_name: EduVerifyItemView? = null
    var verify_edu: EduVerifyItemView? = null
    var verify_edu_form: EduVerifyItemView? = null
    var verify_overseas_code: EduVerifyItemView? = null
    var eduVerifyListener: EduVerifyActivity.EduVerifyCallback? = null
    var tempRequest: AuthEduRequest? = null
    var onEduListener: EduVerifyListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edu_overseas_verify, this)
        iv_overseas_example     =   findViewById(R.id.iv_overseas_example)
        verify_school_name      =   findViewById(R.id.verify_school_name)
        verify_edu              =   findViewById(R.id.verify_edu)
        verify_edu_form         =   findViewById(R.id.verify_edu_form)
        verify_overseas_code    =   findViewById(R.id.verify_overseas_code)
        // Same sizing as the online variant: WRAP_CONTENT height plus vertical padding from
        // ClipLayoutDimens.
        verify_overseas_code?.et_edu_content?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        verify_overseas_code?.et_edu_content?.setPadding(0, ClipLayoutDimens.verticalPadding, 0, ClipLayoutDimens.verticalPadding)
        //海外验证码
        verify_overseas_code?.et_edu_content?.filters = arrayOf(
                LengthInputFilter().apply {
                    this.setLimit(true, Integer.MAX_VALUE - 2)
                    this.setFilterRegex("[^\\[\\]a-zA-Z0-9\u4e00-\u9fa5]")
                }
        )
        iv_overseas_example?.setOnClickListener(OverseasExampleClickListener(this))
        verify_overseas_code?.et_edu_content?.addTextChangedListener(OverseasCodeWatcher(this))
        //毕业院校
        verify_school_name?.setOnClickListener(OverseasSchoolClickListener(this))
        //学历信息
        verify_edu?.setOnClickListener(OverseasEduClickListener(this))
        //学制
        verify_edu_form?.setOnClickListener(OverseasFormClickListener(this))
        eduVerifyListener = OverseasEduVerifyCallback(this)
    }

    fun bindData(data: AuthInitData?, tempRequest: AuthEduRequest?) {
        this.tempRequest = tempRequest
        //初始化信息
        if (null != this.tempRequest) {
            verify_edu?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.education))
            verify_school_name?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.graduate_school))
            verify_edu_form?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.form))
            // The code is restored from verifycodeHK rather than verifycode, and this setText also
            // reaches the watcher added in init.
            verify_overseas_code?.et_edu_content?.setText(CommonUtils.emptyIfNull(this.tempRequest?.verifycodeHK))
        }
        validateInput()
    }

    /**
     * Length is measured on the emptyIfNull result and must be at least 12. Example: with school,
     * education and form filled, an 11-character code reports false and a 12-character code
     * reports true.
     */
    internal fun validateInput() {
        //校验验证信息
        if (CommonUtils.isNotBlank(verify_school_name?.getContent())
            && CommonUtils.isNotBlank(verify_edu?.getContent())
            && CommonUtils.emptyIfNull(verify_overseas_code?.getContent()).length >= 12
            && CommonUtils.isNotBlank(verify_edu_form?.getContent())
        ) {
            onEduListener?.onStateChanged(true)
        } else {
            onEduListener?.onStateChanged(false)
        }
    }
}
