/*
 * Handler for the title's left icon. It publishes a result of type "1" carrying the selected user
 * id, which may be null, and then closes DynamicShareUsersActivity without sending any message.
 */
package com.obdario.common.activity.kt

import android.view.View

import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.obdario.common.dialog.PlDynamicShareDialog

class ForwardClickListener(val activity:DynamicShareUsersActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        val backResult = PlDynamicShareDialog.BackResult()
        backResult.userid = activity.binder.selectedItem?.userid
        backResult.type = "1"
        EventPublisher.getInstance().sendEvent(
                EventMessage("dynamic_EVENT_CODE_004",
                        backResult))

        activity.finish()
    }

}
