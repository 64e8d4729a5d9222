package com.obdario.me.contract

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.HeartListDataBean

interface HeartListView : BaseView2<HeartListPresenter> {
    /**
     * For page 0 with cache, this may be called first with fromCache true and then again with
     * network data.
     */
    fun showHeartList(dataBeans: MutableList<HeartListDataBean.DataBean>?, fromCache: Boolean)
}
