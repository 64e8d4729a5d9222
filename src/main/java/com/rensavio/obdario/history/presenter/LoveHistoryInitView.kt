/*
 * View contract taking the nullable history init entity, the same payload type as
 * LoveHistoryInitListener.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.rensavio.obdario.history.model.LoveHistoryInitEntity

interface LoveHistoryInitView : BaseView2<HistoryView> {
    /**
     * 初始化
     */
    fun onLoveHistoryInitLoaded(entity: LoveHistoryInitEntity?)
}
