/*
 * Listener contract with one callback that hands over the history init entity, which may be null.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.rensavio.obdario.history.model.LoveHistoryInitEntity

interface LoveHistoryInitListener : BaseView2<HistoryView> {
    //历史记录初始化成功
    fun onHistoryInitReady(data: LoveHistoryInitEntity?)
}
