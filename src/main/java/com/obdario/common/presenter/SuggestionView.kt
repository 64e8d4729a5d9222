/*
 * View contract that receives filtered keyword suggestions from PositionPresenterImpl as place
 * entities.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.PositionEntity

interface SuggestionView : BaseView2<PositionPresenter> {
    /**
     * 显示搜索提示结果
     */
    fun showSuggestions(suggestion: List<PositionEntity>)
}
