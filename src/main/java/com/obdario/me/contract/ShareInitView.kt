/*
 * Declares the view that receives the nullable share init data object.
 */
package com.obdario.me.contract

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.ShareInitBean

interface ShareInitView : BaseView2<InvitePresenter> {
    fun showShareInit(dataBean: ShareInitBean.DataBean?)
}
