/*
 * Shows a retention popup from a RetainPopupInfo: a title, a subtitle, and the accept and refuse
 * button texts. Set retainInfo and the listener before the dialog is created, since onCreate
 * copies the texts once. Both the OK and cancel views route through onClick, which passes the
 * clicked view and retainInfo to the callback, so the receiver tells accept from refuse by the
 * view.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.me.model.bean.UserExtConfBean

class StayDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {

    private val dialogView: View
    private var okView: TextView? = null
    private var cancelView: TextView? = null
    private var descView: TextView? = null
    private var titleView: TextView? = null
    private var retainInfo: UserExtConfBean.UserExtConfData.RetainPopupInfo? = null
    private var clickListener: ClickCallback<UserExtConfBean.UserExtConfData.RetainPopupInfo>?=null

    init {
        this.context = context
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context)
        dialogView = inflate.inflate(R.layout.stay_dialog, null)
        setCanceledOnTouchOutside(false)
    }

    fun setClickListener(clickListener: ClickCallback<UserExtConfBean.UserExtConfData.RetainPopupInfo>?) {
        this.clickListener = clickListener
    }

    fun setRetainInfo(retainInfo: UserExtConfBean.UserExtConfData.RetainPopupInfo?) {
        this.retainInfo = retainInfo
    }

    /**
     * Same value as BaseDialog's contentWidth; used as the dialog width in onCreate.
     */
    val contentWidth4: Int
        get() = this.contentWidth

    override fun onClick(v: View) {
        super.onClick(v)
        // Nothing is reported when retainInfo is null, though super.onClick still runs for the
        // tapped view.
        retainInfo?.run {
            clickListener?.onClick(v, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = ViewGroup.LayoutParams(contentWidth4, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.setContentView(dialogView, layoutParams)
        okView = dialogView.findViewById(R.id.tv_ok)
        cancelView = dialogView.findViewById(R.id.tv_cancel)
        cancelView?.setOnClickListener(this)
        descView = dialogView.findViewById(R.id.tv_desc)
        titleView = dialogView.findViewById(R.id.tv_title)
        okView?.setOnClickListener(this)

        // Texts are assigned as given, with no null-to-empty handling.
        retainInfo?.run {
            titleView?.text = title
            descView?.text = sub_title
            okView?.text = button_text_accept
            cancelView?.text = button_text_refuse
        }
    }

    interface ClickCallback<T> {
        fun onClick(view: View, data: T)
    }
}
