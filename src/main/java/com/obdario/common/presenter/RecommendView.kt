/*
 * View contract that displays a recommendation list bean, which may be null.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.SmRecmdListBean

interface RecommendView : BaseView2<RecommendPresenter> {
    /**
     * 显示推荐列表
     */
    fun showRecommendList(recommendListBean: SmRecmdListBean?)
}
