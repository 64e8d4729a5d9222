/*
 * View contract that receives the loaded user info bean, which may be null.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface UserInfoView : BaseView2<HistoryView> {
    fun onUserInfoLoaded(bean: MsUserInfoBean?)
}
