/*
 * On click, sends the event code "me_EVENT_CODE_010" through the shared EventPublisher and then
 * finishes the gift wall activity.
 */
package com.obdario.nearby.view

import android.view.View
import app.log.AppUtils
import com.rensavio.obdario.commonlibrary.event.EventPublisher

internal class GiftWallCloseListener(private val activity: GiftWallActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppUtils.sendEventObject("me_EVENT_CODE_010", null, EventPublisher.getInstance())
        activity.finish()
    }
}
