/*
 * Hosts the online-code variant of the education verification form. Init inflates
 * view_edu_online_verify, sizes and filters the code field, and attaches a text watcher, item
 * click handlers, a help click handler and a callback wrapper, each given this view. bindData
 * keeps initData and tempRequest, sets the code hint, prefills the fields, and shows or hides the
 * school and education items according to initData before calling validateInput. The visibility
 * step must come before validation, because validateInput skips any item that is not VISIBLE.
 * Results go to onEduListener, which must be set before bindData to catch the first report.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.seldalia.jinzuan.R
import com.obdario.chat.utils.LengthInputFilter
import com.obdario.common.util.StringUtils2
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.view.activity.EduVerifyActivity

class EduOnlineVerifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept after bindData; it supplies the code hint and the is_show_education_info flag.
     */
    internal var initData: AuthInitData? = null
    var tempRequest: AuthEduRequest? = null
    var onEduListener: EduVerifyListener? = null

    var verify_school_name: EduVerifyItemView? = null
    var verify_edu: EduVerifyItemView? = null
    var verify_edu_form: EduVerifyItemView? = null
    var verify_online_code: EduVerifyItemView? = null
    var ll_question: LinearLayout? = null
    var eduVerifyListener: EduVerifyActivity.EduVerifyCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edu_online_verify, this)
        verify_school_name  =   findViewById(R.id.verify_school_name)
        verify_edu          =   findViewById(R.id.verify_edu)
        verify_edu_form     =   findViewById(R.id.verify_edu_form)
        verify_online_code  =   findViewById(R.id.verify_online_code)
        // The code field's height becomes WRAP_CONTENT and it gets vertical padding from
        // ClipLayoutDimens, so it sizes to its text instead of using the height from the layout.
        verify_online_code?.et_edu_content?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        verify_online_code?.et_edu_content?.setPadding(0, ClipLayoutDimens.verticalPadding, 0, ClipLayoutDimens.verticalPadding)
        ll_question         =   findViewById(R.id.ll_question)

        //在线验证码
        verify_online_code?.et_edu_content?.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        verify_online_code?.et_edu_content?.filters = arrayOf(
                LengthInputFilter(Int.MAX_VALUE / 2 - 1).apply {
                    this.setFilterRegex("[^a-zA-Z0-9\u4e00-\u9fa5]")
                })
        verify_online_code?.et_edu_content?.addTextChangedListener(EduOnlineVerifyCodeWatcher(this))
        //毕业院校
        verify_school_name?.setOnClickListener(EduOnlineSchoolNameClickListener(this))
        //学历信息
        verify_edu?.setOnClickListener(EduOnlineEduClickListener(this))
        //学制
        verify_edu_form?.setOnClickListener(OnlineFormClickListener(this))
        eduVerifyListener = OnlineEduVerifyCallback(this)
        //常见问题
        ll_question?.setOnClickListener(OnlineHelpClickListener(this))
    }

    /**
     * StringUtils2.emptyToDefault receives null when initData or verifycode_default_desc is
     * missing.
     */
    fun bindData(initData: AuthInitData?, tempRequest: AuthEduRequest?) {
        this.initData = initData
        this.tempRequest = tempRequest
        //设置提示信息
        verify_online_code?.et_edu_content?.hint = StringUtils2.emptyToDefault(this.initData?.verifycode_default_desc)
        //初始化信息
        if (null != this.tempRequest) {
            verify_edu?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.education))
            verify_school_name?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.graduate_school))
            verify_edu_form?.setContent(CommonUtils.emptyIfNull(this.tempRequest?.form))
            // The watcher added in init is already attached, so this setText also reaches it.
            verify_online_code?.et_edu_content?.setText(CommonUtils.emptyIfNull(this.tempRequest?.verifycode));
        }
        // Only the exact string "1" shows school and education. A null initData, a missing flag or
        // any other value sets both to GONE, and validateInput then ignores them.
        if ("1" == this.initData?.is_show_education_info) {
            verify_school_name?.visibility = View.VISIBLE
            verify_edu?.visibility = View.VISIBLE
        } else {
            verify_school_name?.visibility = View.GONE
            verify_edu?.visibility = View.GONE
        }
        validateInput()
    }

    /**
     * Reports true only when code and form are non-blank, and school and education too when shown.
     */
    internal fun validateInput() {
        //校验验证信息
        if ((verify_school_name?.visibility != View.VISIBLE || CommonUtils.isNotBlank(verify_school_name?.getContent()))
                && (verify_edu?.visibility != View.VISIBLE || CommonUtils.isNotBlank(verify_edu?.getContent()))
                && CommonUtils.isNotBlank(verify_online_code?.getContent())
                && CommonUtils.isNotBlank(verify_edu_form?.getContent())
        ) {
            // Example: with the flag set to "0", school and education are GONE. A code of "123456"
            // with a non-blank form then reports true, even though both hidden items are empty.
            onEduListener?.onStateChanged(true)
        } else {
            onEduListener?.onStateChanged(false)
        }
    }
}
