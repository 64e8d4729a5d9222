package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.Presenter

/**
 * BaseVerifyView对应的Presenter接口
 */
interface BaseProfileView : Presenter
