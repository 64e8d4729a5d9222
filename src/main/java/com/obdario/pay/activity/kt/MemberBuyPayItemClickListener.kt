/*
 * Payment method item click handler that records the tapped option's tag as the dialog's payMode,
 * marks it selected in the adapter and redraws the whole list.
 */
package com.obdario.pay.activity.kt

import android.view.View
import com.obdario.common.adapter.SimpleRecyclerAdapter
import com.obdario.common.entity.BottomOption

internal class MemberBuyPayItemClickListener<D>(private val dialog: MemberBuyDialog) : SimpleRecyclerAdapter.ItemClickListener<BottomOption> {

    override fun onItemClick(view: View, position: Int, option: BottomOption?) {
        // A null option or null tag leaves the current selection unchanged.
        option?.tag?.let {
            dialog.payMode = it
            dialog.payModeAdapter?.selectedTag = dialog.payMode
            dialog.payModeAdapter?.notifyDataSetChanged()
        }
    }
}
