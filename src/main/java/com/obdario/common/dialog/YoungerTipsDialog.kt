/*
 * Shows a notice dialog that back press and outside touches cannot close. Its only exit is the OK
 * view, whose listener dismisses it.
 */
package com.obdario.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.R.id.tv_ok as tvOkId

class YoungerTipsDialog(private val dialogContext: Context) : BaseDialog(dialogContext, R.style.commonMyDialog2) {

    init {
        getWindow()?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun getDialogWidth(): Int {
        // The width is the screen width less ClipLayoutDimens.DIALOG_MARGIN, and onCreate applies
        // it to the inflated content.
        return screenWidth - ClipLayoutDimens.DIALOG_MARGIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(dialogContext, R.layout.dialog_youngertips, null)
        val layoutParams = ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(contentView, layoutParams)
        // This lookup must follow setContentView, since before that the dialog holds no content
        // view to search.
        val tvOk = findViewById<TextView>(tvOkId)
        tvOk.setOnClickListener(DismissClickListener2(this))
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }
}
