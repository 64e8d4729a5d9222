/*
 * Makes the tapped product the only selected one and copies its per-channel reduction texts onto
 * every pay type entry in the same item list, then redraws the list.
 */
package com.obdario.more.view

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean

/**
 * 充值产品的点击事件
 */
public class RechargeCoinsProductClickListener(private val fragment: RechargeCoinsFragment) :
    BaseItemBinder.OnItemClickListener<ProductListDataBean> {

    override fun OnItemClick(view: View?, item: ProductListDataBean?) {
        if (CommonUtils.isNotEmpty(fragment.items)) {
            // Every product is reset to "0" before the tapped one is set to "1"; a null item
            // leaves all products unselected and both reduction texts null.
            for (i in fragment.items.indices) {
                val obj: Any? = fragment.items[i]
                if (obj is ProductListDataBean) {
                    val product: ProductListDataBean =
                        obj
                    product.default_selected = "0"
                }
                if (obj is RechargePayTypeBean) {
                    val data: RechargePayTypeBean =
                        obj
                    // Entries with no pay_list, or a null alipay or wxpay channel, are skipped.
                    if (data.pay_list != null) {
                        if (data.pay_list.alipay != null) data.pay_list.alipay.immediate_reduction =
                            item?.ali_reduce_text
                        if (data.pay_list.wxpay != null) data.pay_list.wxpay.immediate_reduction =
                            item?.wxReduceText
                    }
                }
            }
        }
        item?.default_selected = "1"
        // The whole list is redrawn so both the product highlight and the pay type texts refresh.
        fragment.adapter?.notifyDataSetChanged()
    }
}
