/*
 * Adapter item click handler that passes the tapped item to the dialog's result listener with
 * index 0 and then dismisses the dialog. When no listener is set, it only dismisses.
 */
package com.obdario.pay.activity.kt

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class PayModeDialogItemClickListener(private val dialog: PayModeDialog) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        dialog.getOptionListener()?.onResult(0, adapter.data[position])
        dialog.dismiss()
    }
}
