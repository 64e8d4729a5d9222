/*
 * Shows text content; it is bound directly to BaseProfileView, without the showError contract.
 */
package com.obdario.login.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2

interface MessageView : BaseView2<BaseProfileView> {
    
    /**
     * 显示消息内容
     */
    fun showContent(content: String)
}
