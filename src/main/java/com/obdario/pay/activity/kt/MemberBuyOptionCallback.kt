/*
 * Bottom option click handler that calls the activity's showCustomizeDialog and then asks the
 * presenter to create an order for the chosen option's tag and the captured price's product_id. If
 * presenter is null, no order is created.
 */
package com.obdario.pay.activity.kt

import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.obdario.common.dialog.BottomOptionDialog
import com.obdario.common.entity.BottomOption

internal class MemberBuyOptionCallback(private val activity: MemberBuyActivity, private val priceBean: NoblePriceBean) : BottomOptionDialog.OnOptionClickListener {

    override fun onOptionClick(index: Int, option: BottomOption) {
        activity.showCustomizeDialog()
        activity.presenter?.createOrder(option.tag, priceBean.product_id)
    }
}
