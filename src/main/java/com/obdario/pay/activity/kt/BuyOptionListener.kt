/*
 * Reacts to a choice in the bottom pay-option dialog: it shows the loading dialog, then asks the
 * activity's presenter to create an order.
 */
package com.obdario.pay.activity.kt

import com.obdario.common.dialog.BottomOptionDialog
import com.obdario.common.entity.BottomOption

internal class BuyOptionListener(private val activity: MatchMakerBuyActivity) : BottomOptionDialog.OnOptionClickListener {
    override fun onOptionClick(position: Int, option: BottomOption) {
        activity.showCustomizeDialog()
        // The picked option's tag goes to createOrder as the first argument. If buyInfo has not
        // loaded yet, an empty product id is passed.
        activity.presenter?.createOrder(option.tag, activity.buyInfo?.product_id ?: "")
    }
}
