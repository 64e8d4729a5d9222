/*
 * Submits an order for a service with a payment mode and reports the outcome to the view. Each
 * payOrder call starts one OrderCommitTask. Its callback forwards errors to onNetResult and the
 * cast bean, which may be null, to showOrderCommit.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.common.asynctask.OrderCommitTask
import com.obdario.common.entity.OrderCommitBean

/**
 * 订单提交
 */
@SuppressWarnings(value = ["deprecation"])
class OrderPresenterImpl(view: OrderView?) : OrderPresenter {

    private var view: OrderView? = view

    init {
        view?.setPresenter(this)
    }

    fun payOrder(serviceId: String?, paymode: String) {
        OrderCommitTask(serviceId, paymode, "", "", "", object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(errorItem: NetError?) {
                if (view == null) {
                    return
                }
                view?.onNetResult(errorItem)
            }

            override fun doAfterAscTaskSuccess(result: Any?) {
                val bean = result as OrderCommitBean?
                if (view == null) {
                    return
                }
                view?.showOrderCommit(bean)
            }

        }).executeTask()
    }

    /**
     * Clearing the view makes any task that finishes afterwards return early instead of calling a
     * released view.
     */
    override fun detach() {
        view = null
    }

}
