/*
 * Publishes me_EVENT_CODE_010 on every close click before finishing, unlike the back listener,
 * which publishes only when no callback data arrived.
 */
package com.obdario.more.view

import android.view.View
import app.log.AppUtils
import com.rensavio.obdario.commonlibrary.event.EventPublisher

/**
 * 点击关闭充值成功页
 */
class RechargeSuccCloseListener(private val activity: RechargeSuccActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.sendEventObject("me_EVENT_CODE_010", null, EventPublisher.getInstance())
        activity.finish()
    }
}
