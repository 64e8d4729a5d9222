/*
 * Presenter for the reward screens: it binds to one view, either a RewardView or an AddressView,
 * and runs each server call on a CommonAsyncTask. Each doInBackground calls an ApiRequests method
 * and parses the body with signSoundBinder only on a successful 200 reply, returning null
 * otherwise. The callback then casts the result and forwards it to the bound view. Reward list,
 * exchange and trade results go to rewardView, address results go to addressView, and detach cuts
 * both links so late callbacks do nothing.
 */
package com.obdario.view.presenter

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask
import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.MyRewardListBean
import com.obdario.common.entity.RewardListBean
import com.obdario.common.entity.TradeSuccessBean
import com.obdario.me.model.bean.ExchangeCheckBean
import com.obdario.me.model.bean.SetAddressBean
import com.obdario.network.api.ApiRequests

class MyRewardPresenter(view: BaseView2<Presenter>) : Presenter {
    /**
     * At most one of rewardView and addressView is set, so calls meant for the other view type
     * report to null and are dropped.
     */
    private var rewardView: RewardView? = null
    private var addressView: AddressView? = null

    init {
        if (view is RewardView) {
            rewardView = view
        } else if (view is AddressView) {
            // Because of the else-if, a view implementing both RewardView and AddressView is
            // stored only as rewardView, so showAddress never reaches it.
            addressView = view
        }
        view.setPresenter(this)
    }

    /**
     * Clearing the references lets tasks still running finish without touching a released view,
     * since every callback uses safe calls.
     */
    override fun detach() {
        rewardView = null
        addressView = null
    }

    fun loadRewardList(listType: String) {
        object : CommonAsyncTask<String?, Int?, MyRewardListBean?>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError?) {
                rewardView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(object2: Any?) {
                val data = object2 as MyRewardListBean?
                rewardView?.showRewardData(data?.data)
            }
        }) {
            // listType comes from the enclosing call, not from execute's params, which are empty
            // here.
            override fun doInBackground(vararg params: String?): MyRewardListBean? {
                var data: MyRewardListBean? = null
                val r = ApiRequests.income(listType)
                // Both checks are required; for example, r.success true with code 204 still
                // returns null.
                if (r.success && r.code == 200) {
                    val result = r.body
                    if (result != null) {
                        data = signSoundBinder.parse(result, MyRewardListBean::class.java)
                    }
                }
                return data
            }
        }.execute()
    }

    fun saveAddress(id: String?, address: String?) {
        object : CommonAsyncTask<String?, Int?, SetAddressBean?>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError?) {
                addressView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(object2: Any?) {
                val data = object2 as SetAddressBean?
                addressView?.showAddress(data)
            }
        }) {
            override fun doInBackground(vararg params: String?): SetAddressBean? {
                var data: SetAddressBean? = null
                val r = ApiRequests.setAddress(id, address)
                if (r.success && r.code == 200) {
                    val result = r.body
                    if (result != null) {
                        data = signSoundBinder.parse(result, SetAddressBean::class.java)
                    }
                }
                return data
            }
        }.execute()
    }

    /**
     * type is passed unchanged to a_check_exchange alongside the reward's id.
     */
    fun exchangeReward(reward: RewardListBean?, type: String) {
        object : CommonAsyncTask<String?, Int?, ExchangeCheckBean?>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError?) {
                rewardView?.onNetResult(error)
            }

            /**
             * Only a RewardExchangeView receives the check result, paired with money taken from
             * the reward argument rather than from the reply.
             */
            override fun doAfterAscTaskSuccess(object2: Any?) {
                val result = object2 as ExchangeCheckBean?
                if (rewardView is RewardExchangeView) {
                    (rewardView as RewardExchangeView).showExchangeCheck(result, reward?.money)
                }
            }
        }) {
            override fun doInBackground(vararg params: String?): ExchangeCheckBean? {
                var result: ExchangeCheckBean? = null
                // A null reward sends a null id to a_check_exchange.
                val r = ApiRequests.a_check_exchange(reward?.id, type)
                if (r.success && r.code == 200) {
                    val data = r.body
                    if (data != null) {
                        result = signSoundBinder.parse(data, ExchangeCheckBean::class.java)
                    }
                }
                return result
            }
        }.execute()
    }

    /**
     * tradeId and tradeParam go straight to incomeWithdraw; the view gets only the data part of
     * the parsed TradeSuccessBean.
     */
    fun confirmTrade(tradeId: String?, tradeParam: String?) {
        object : CommonAsyncTask<String?, Int?, TradeSuccessBean?>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError?) {
                rewardView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(object2: Any?) {
                val result = object2 as TradeSuccessBean?
                if (rewardView is RewardExchangeView) {
                    (rewardView as RewardExchangeView).showExchangeSuccess(result?.data)
                }
            }
        }) {
            override fun doInBackground(vararg params: String?): TradeSuccessBean? {
                var result: TradeSuccessBean? = null
                val r = ApiRequests.incomeWithdraw(tradeId, tradeParam)
                if (r.success && r.code == 200) {
                    val data = r.body
                    if (data != null) {
                        result = signSoundBinder.parse(data, TradeSuccessBean::class.java)
                    }
                }
                return result
            }
        }.execute()
    }
}
