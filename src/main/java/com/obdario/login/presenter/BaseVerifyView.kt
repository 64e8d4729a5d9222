package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

/**
 * 通用View接口
 */
interface BaseVerifyView : BaseView2<BaseProfileView> {
    
    /**
     * 显示错误消息
     */
    fun showError(code: Int, flag: Int, message: String)
}
