/*
 * A single presenter contract shared by the membership, nobility and matchmaker pages. Every
 * method takes only request parameters and returns nothing, so results reach a page through its
 * own view callbacks.
 */
package com.obdario.nobility.presenter.buy

/**
 * 会员、贵族、红娘购买页的 presenter：购买信息、下单、兑换、邀请码、支付结果
 */
interface MemberBuyContract {

    /** 红娘购买信息（结果给 BaseManager） */
    fun fetchMemberBuyInfo()

    fun loadCachedBuyInfo()

    fun loadCachedExchangeList()

    /** 注册流程里跳过开通贵族 */
    fun setSkipNobility()

    fun fetchExchangeList()

    /** 查询是否已充值 */
    fun checkRecharge()

    fun reportOrderClick(nobilityLevel: String, isRegister: Boolean)

    fun fetchBuyInfo(isRegister: Boolean, style: String)

    /** 绑定邀请人 */
    fun bindInviter(invitationCode: String)

    fun loadBuyInfoFromCache(isRegister: Boolean, style: String)

    /** 下单，payMode 为 "wxpay" 或 "alipay" */
    fun createOrder(payMode: String, productId: String)

    fun submitExchange(buyId: String?, payMethod: String?)

    fun submitInvitationCode(invitationCode: String)

    /** 购买成功页的结果 */
    fun fetchBuyCallback(productId: String)

    /** 页面销毁时断开所有 view */
    fun reset()
}
