/*
 * View that displays reward list data loaded by MyRewardPresenter, which may be null.
 */
package com.obdario.view.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.entity.MyRewardListBean

interface RewardView : BaseView2<Presenter> {
    fun showRewardData(data: MyRewardListBean.DataBean?)
}
