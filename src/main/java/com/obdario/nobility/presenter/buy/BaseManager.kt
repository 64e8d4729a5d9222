/*
 * Callbacks a presenter drives for the matchmaker purchase page. Results arrive as buy info with
 * an optional hint popup, a recharge check, a network error, or payment input: WeChat arguments or
 * a signed order string.
 */
package com.obdario.nobility.presenter.buy

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.pay.model.CheckRechargeBean
import com.obdario.pay.model.MemberBuyInfo

/**
 * 红娘购买页：购买信息、邀请码、支付
 */
interface BaseManager {

    /**
     * Lets the presenter attach itself so the page can call back into it.
     */
    fun setPresenter(presenter: MemberBuyContract?)

    fun onBuyInfoLoaded(info: NobleBuyInfo?, pop: MemberBuyInfo.HintPop?)

    fun onRequestError(error: NetError?)

    fun onRechargeChecked(result: CheckRechargeBean.CheckRechargeData?)

    fun startWxPay2(productId: String, bean: WxpayArgsBean?)

    fun startPayWithSign(productId: String, sign: String)

    /** 绑定邀请人的结果：通过时不用再付款 */
    fun onPayResult(success: Boolean)

    /** 邀请码已提交，切换到免费模式 */
    fun onBuyFinished()

    /** 登录失效且自动重新登录失败 */
    fun showErrorAndLogin(errNo: Int, errType: Int, errContent: String)
}
