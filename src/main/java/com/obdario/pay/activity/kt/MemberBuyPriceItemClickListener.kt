/*
 * Price item click handler that stores the position and bean in the dialog, refreshes the price
 * label from the dialog's priceText, and redraws the list with the new selected position.
 */
package com.obdario.pay.activity.kt

import android.view.View
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.obdario.common.adapter.SimpleRecyclerAdapter

internal class MemberBuyPriceItemClickListener<D>(private val dialog: MemberBuyDialog) : SimpleRecyclerAdapter.ItemClickListener<NoblePriceBean> {

    override fun onItemClick(view: View, position: Int, bean: NoblePriceBean?) {
        dialog.pricePosition = position
        // A null bean is stored as is.
        dialog.selectedPrice = bean
        dialog.priceTextView?.text = dialog.priceText
        dialog.priceAdapter?.selectedPosition = position
        dialog.priceAdapter?.notifyDataSetChanged()
    }
}
