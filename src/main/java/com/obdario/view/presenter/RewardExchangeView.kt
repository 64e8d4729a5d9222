/*
 * RewardView that also shows exchange checks, with the reward's money, and exchange success
 * results.
 */
package com.obdario.view.presenter

import com.obdario.me.model.bean.ExchangeCheckBean
import com.obdario.me.model.bean.ExchangeSuccessBean

interface RewardExchangeView : RewardView {
    fun showExchangeSuccess(data: ExchangeSuccessBean?)
    fun showExchangeCheck(tip: ExchangeCheckBean?, money: String?)
}
