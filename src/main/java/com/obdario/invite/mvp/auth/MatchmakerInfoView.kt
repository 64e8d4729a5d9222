/*
 * Declares a view paired with AuthPresenter that receives a nullable MatchmakerInfoResultBean.
 */
package com.obdario.invite.mvp.auth

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.MatchmakerInfoResultBean

interface MatchmakerInfoView : BaseView2<AuthPresenter> {
    fun showMatchmakerInfo(result: MatchmakerInfoResultBean?)
}
