/*
 * Receives the possibly null result of a more-info save of type educate.
 */
package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.login.data.bean.SetMoreInfoResultBean

interface EducateInfoView : BaseView2<ProfilePresenter> {
    
    fun onSetMoreInfoResult(result: SetMoreInfoResultBean?)
}
