/*
 * Shows a centered tips dialog on a translucent backdrop with two text buttons: the left one
 * reports result (0, 0) to the result listener, and the right one only dismisses. show and dismiss
 * both hand the contentView inflated in init to the base class's showView and dismissView.
 */
package com.obdario.login.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog
import com.seldalia.jinzuan.R

class RegisterExitTipsDialog constructor(context: Context) : CommonDialog(context) {

    private var leftTextView : TextView? = null
    private var rightTextView : TextView? = null
    override fun dismiss() {
        super.dismissView(2, contentView)
    }

    override fun show() {
        super.showView(2, contentView)
    }

    protected override fun init(context: Context) {
        super.init(context)
        contentView = View.inflate(getContext(), R.layout.login_dialog_register_exit_tips, null)
        bgColor = R.color.translucent_background
        // Example: a dialogWidth of 1080 px and a 900 px dimension give setMargin 180.
        val margin = dialogWidth - context.resources
                .getDimensionPixelOffset(R.dimen.login_dialog_tips_size)//两边边距大小
        setMargin(margin)
        getWindow()!!.attributes.gravity = Gravity.CENTER

        leftTextView = contentView.findViewById(R.id.textViewLeft)
        rightTextView = contentView.findViewById(R.id.textViewRight)

        // This click leaves the dialog open, and it does nothing when no result listener is set.
        leftTextView?.setOnClickListener {
            if(resultListener != null) {
                resultListener!!.onResult(0, 0)
            }
        }
        rightTextView?.setOnClickListener {
            dismiss()
        }
    }

}
