/*
 * Callbacks for the membership and nobility purchase page. They deliver loaded buy info, WeChat
 * arguments or an Alipay sign string for a product, a recharge check, an exchange result, or an
 * error.
 */
package com.obdario.nobility.presenter.buy

import com.rensavio.android.sdk.net.NetError
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.more.entity.SubmitExchangeResult
import com.obdario.pay.model.CheckRechargeBean
import com.obdario.pay.model.MemberBuyInfo

/**
 * 会员/贵族购买页
 */
interface MemberBuyView {

    fun setPresenter(p: MemberBuyContract?)

    fun onBuyInfo(info: MemberBuyInfo?)

    fun onWxPayArgs(productId: String, wxpay: WxpayArgsBean?)

    fun onAliPayArgs(productId: String, sign: String)

    fun onCheckRecharge(data: CheckRechargeBean.CheckRechargeData?)

    fun onExchangeResult(data: SubmitExchangeResult?)

    fun onError(e: NetError?)

    /** 跳过开通后结束注册流程 */
    fun finishRegister()
}
