/*
 * Shows a blog guide popup built from a BlogGuideMessagePopupConfBean: its title, its content and
 * the text of its first button. Callers must set the message and click listener before the dialog
 * is created, because onCreate reads message once to fill the views. A click on the OK view goes
 * through BaseDialog.onClick and then, only when a message is set, to the callback along with that
 * message.
 */
package com.obdario.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.entity.AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean

@SuppressLint("NewApi")
class BlogMessageDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {

    private val dialogView: View
    private var okView: TextView? = null
    private var descView: TextView? = null
    private var titleView: TextView? = null
    private var message: BlogGuideMessagePopupConfBean? = null
    private var clickListener: ClickCallback<BlogGuideMessagePopupConfBean>? = null

    init {
        this.context = context
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context)
        // Inflated with no parent, so the width comes from the layout params applied in onCreate,
        // not from the layout root.
        dialogView = inflate.inflate(R.layout.blog_message_dialog, null)
        setCanceledOnTouchOutside(false)
    }

    fun setClickListener(clickListener: ClickCallback<BlogGuideMessagePopupConfBean>?) {
        this.clickListener = clickListener
    }

    fun setMessage(message: BlogGuideMessagePopupConfBean?) {
        this.message = message
    }

    val contentWidth5: Int
        get() = screenWidth - dpToPx(45)

    override fun onClick(v: View) {
        super.onClick(v)
        // With no message set, the callback is not invoked at all, even though super.onClick has
        // already run.
        this.message?.run {
            clickListener?.onClick(v, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = ViewGroup.LayoutParams(contentWidth5, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.setContentView(dialogView, layoutParams)
        okView = dialogView.findViewById(R.id.tv_ok)
        descView = dialogView.findViewById(R.id.tv_desc)
        titleView = dialogView.findViewById(R.id.tv_title)
        okView?.setOnClickListener(this)
        message?.run {
            titleView?.text = CommonUtils.emptyIfNull(title)
            descView?.text = CommonUtils.emptyIfNull(content)
            // Only the first button entry is used; a null or empty list leaves okView with the
            // layout's own text.
            button?.let {
                if(it.size > 0){
                    val b = it.get(0)
                    okView?.text = CommonUtils.emptyIfNull(b?.text)
                }
            }
        }
    }

    interface ClickCallback<T> {
        fun onClick(view: View, data: T)
    }
}
