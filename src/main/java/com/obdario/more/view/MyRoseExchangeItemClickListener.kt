/*
 * Handles a tap on a rose exchange list row. It stores the tapped position as the adapter's
 * selection, then sets the exchange button's selected state from the presenter's answer for that
 * position.
 */
package com.obdario.more.view

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obdario.R
import com.obdario.more.adapter.MyRoseExchangeAdapter
import com.obdario.presenter.RosePresenterImpl

/**
 * 我的玫瑰兑换列表点击事件
 */
class MyRoseExchangeItemClickListener(
    private val adapter: MyRoseExchangeAdapter,
    private val activity: MyRoseActivity)
    :BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The listener's own adapter field is updated, not the adapter argument from the callback.
        this.adapter.selectedPosition = position
        // A null presenter leaves the button unselected; a presenter of another type would fail
        // the cast.
        activity.findViewById<TextView>(R.id.btnExchange).isSelected = (activity.presenter as RosePresenterImpl?)?.isSelectable(position) ?: false
    }
}
