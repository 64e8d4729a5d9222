/*
 * View contract that receives the poster list. The list and its items may be null, and errMsg
 * carries any error text.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity

interface LoveHistoryPosterView : BaseView2<HistoryView> {
    /**
     * 加载到数据
     */
    fun onPosterListLoaded(entity: List<LoveHistoryPosterEntity?>?, errMsg: String?)
}
