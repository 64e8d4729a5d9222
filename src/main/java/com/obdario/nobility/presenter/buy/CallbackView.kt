/*
 * Callbacks for the purchase-success screen: the server's buy callback result or a network error.
 */
package com.obdario.nobility.presenter.buy

import com.rensavio.android.sdk.net.NetError
import com.obdario.pay.model.BuyCallbackBean

/**
 * 购买成功页
 */
interface CallbackView {

    fun setPresenter(presenter: MemberBuyContract?)

    fun showBuyResult(result: BuyCallbackBean?)

    fun showError(error: NetError?)
}
