/*
 * Shows a guide popup whose title, body, tip and two button labels come from a popup configuration
 * set through setPopupConf, which must happen before the dialog is first created because onCreate
 * reads it only once. Button clicks go through BaseDialog's onClick and are then passed on, with
 * the configuration, to the listener set through setClickListener. A checkbox mirrors a per-user
 * "no tips" preference string, and NoTipsCheckListener writes each change of that checkbox back to
 * the preference.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.entity.AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean
import com.obdario.control.tools.EventTracker

/**
 * 动态引导提示框
 */
class BlogGuideDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var tvDesc: TextView? = null
    private var tvTitle: TextView? = null
    private var tvTips: TextView? = null
    private var checkBox: CheckBox? = null
    /**
     * Inflated once in init with no parent, then attached in onCreate with an explicit width,
     * since a parentless inflate leaves its root layout params unset.
     */
    private val contentView27: View
    private var popupConf: BlogGuideMessagePopupConfBean? = null
    private var clickListener: ButtonClickListener<BlogGuideMessagePopupConfBean>? = null

    init {
        this.context = context
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        contentView27 = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog2, null)
        setCanceledOnTouchOutside(false)
    }

    fun setPopupConf(popupConf: BlogGuideMessagePopupConfBean?) {
        this.popupConf = popupConf
    }

    /**
     * Screen width minus the pixel value of 40dp, e.g. 1080 - 120 = 960 if dpToPx(40) returns 120.
     */
    val dialogWidth: Int
        get() = screenWidth - dpToPx(40)

    override fun onClick(v: View) {
        super.onClick(v)
        val conf = popupConf
        // Without a configuration the listener is not called, though BaseDialog's own click
        // handling has already run.
        if (conf != null) {
            clickListener?.onClick(v, conf)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(contentView27, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        tvCancel = contentView27.findViewById(R.id.tv_cancel)
        tvOk = contentView27.findViewById(R.id.tv_ok)
        tvDesc = contentView27.findViewById(R.id.tv_desc)
        tvTitle = contentView27.findViewById(R.id.tv_title)
        tvTips = contentView27.findViewById(R.id.tv_tips)
        checkBox = contentView27.findViewById(R.id.checkBox)
        tvOk?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        checkBox?.setOnCheckedChangeListener(NoTipsCheckListener)
        // The preference defaults to "1", so a user with no stored value starts with the checkbox
        // ticked.
        val checkType = PreferenceHelper.getInstance().getStringOr("common_key_show_blog_message_notips_type2_" + MSConfig.getInstance().userId, "1")
        checkBox?.isChecked = "1" == checkType
        val save = if (checkBox?.isChecked!!) "1" else "0"
        // Writes back the value just read, so a missing preference is stored as "1" from the first
        // display on.
        PreferenceHelper.getInstance().putString("common_key_show_blog_message_notips_type2_" + MSConfig.getInstance().userId, save)
        val conf = popupConf
        if (conf != null) {
            tvTitle?.text = CommonUtils.emptyIfNull(conf.title)
            tvDesc?.text = CommonUtils.emptyIfNull(conf.content)
            tvTips?.text = CommonUtils.emptyIfNull(conf.tip)

            val buttonArr = conf.button
            // Labels are applied only when at least two buttons exist, index 0 to cancel and index
            // 1 to ok; otherwise the layout's own texts stay.
            if (buttonArr != null && buttonArr.size >= 2) {
                tvCancel?.text = CommonUtils.emptyIfNull(buttonArr[0]?.text)
                tvOk?.text = CommonUtils.emptyIfNull(buttonArr[1]?.text)
            }
        }
        EventTracker.onEvent("DT_news_pop2")
    }

    fun setClickListener(clickListener: ButtonClickListener<BlogGuideMessagePopupConfBean>?) {
        this.clickListener = clickListener
    }

    interface ButtonClickListener<T> {
        fun onClick(view: View?, item: T)
    }
}
