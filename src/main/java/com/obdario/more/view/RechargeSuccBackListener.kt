/*
 * Handles back on the recharge success screen: it publishes me_EVENT_CODE_009 only when no payment
 * callback data has arrived, then finishes the activity.
 */
package com.obdario.more.view

import android.view.View
import app.log.AppUtils
import com.rensavio.obdario.commonlibrary.event.EventPublisher

/**
 * 返回事件
 */
class RechargeSuccBackListener(private val activity: RechargeSuccActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.payCallBackData == null) {
            AppUtils.sendEventObject("me_EVENT_CODE_009", null, EventPublisher.getInstance())
        }
        activity.finish()
    }
}
