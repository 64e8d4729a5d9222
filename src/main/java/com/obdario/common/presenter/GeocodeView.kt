/*
 * View contract that receives nearby place lists from reverse geocoding, with a flag marking the
 * first page.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.PositionEntity

interface GeocodeView : BaseView2<PositionPresenter> {
    /**
     * 显示反向地址解析结果
     */
    fun showGeocodeResults(results: List<PositionEntity>, isLoadFirstPage: Boolean)
}
