/*
 * Receives the possibly null result when ProfilePresenterImpl saves config through updateConfig;
 * errors arrive through onNetResult.
 */
package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.common.asynctask.SetConfigAsyncTask

interface ConfigView : BaseView2<ProfilePresenter> {
    
    fun onSetConfigResult(result: SetConfigAsyncTask.SetConfigBean?)
}
