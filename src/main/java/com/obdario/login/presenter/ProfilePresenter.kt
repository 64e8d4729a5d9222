package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

/**
 * 资料相关Presenter接口
 */
interface ProfilePresenter : Presenter
