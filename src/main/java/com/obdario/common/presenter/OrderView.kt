/*
 * View contract that shows the result of an order submission, which may be null.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.OrderCommitBean

interface OrderView : BaseView2<OrderPresenter> {
    /**
     * 订单提交结果
     */
    fun showOrderCommit(orderBean: OrderCommitBean?)
}
