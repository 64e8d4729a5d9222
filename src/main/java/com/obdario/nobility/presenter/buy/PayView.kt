/*
 * A minimal view for code that only launches payment: it receives WeChat arguments or an Alipay
 * order string for a product.
 */
package com.obdario.nobility.presenter.buy

import com.obdario.common.entity.WxpayArgsBean

/**
 * 只负责拉起支付的页面
 */
interface PayView {

    fun setPresenter(presenter: MemberBuyContract?)

    fun showWxpayOrder(productId: String, wxpayArgs: WxpayArgsBean?)

    fun showAlipayOrder(productId: String, alipayOrder: String)
}
