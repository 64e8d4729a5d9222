/*
 * Confirm-button handler for DynamicShareUsersActivity. When a user is selected and a blog id is
 * present, it sends a blog-share chat message to that user, publishes a result of type "2" with
 * that user id on the event bus, and then closes the activity.
 */
package com.obdario.common.activity.kt

import android.view.View

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.obdario.chat.utils.ChatMessageHelper
import com.obdario.common.dialog.PlDynamicShareDialog

class ConfirmShareClickListener(val activity:DynamicShareUsersActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        if (CommonUtils.isNotBlank(activity.binder.selectedItem?.userid) && CommonUtils.isNotBlank(activity.blogId)) {
            ChatMessageHelper.sendShareBlogMessage(activity.binder.selectedItem?.userid, activity.blogId, activity.content)
            val backResult = PlDynamicShareDialog.BackResult()
            backResult.userid = activity.binder.selectedItem?.userid
            backResult.type = "2"
            EventPublisher.getInstance().sendEvent(
                    EventMessage("dynamic_EVENT_CODE_004",
                            backResult))
            }
        // Runs whether or not the share went out, so the screen also closes when nothing is
        // selected or blogId is blank.
        activity.finish()

    }

}
