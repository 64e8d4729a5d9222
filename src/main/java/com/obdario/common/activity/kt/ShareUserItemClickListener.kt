/*
 * Toggles the share selection by equality: clicking the selected row clears it, and any other row
 * replaces it. The whole list then redraws, and updateRightButton refreshes the title button.
 */
package com.obdario.common.activity.kt

import android.view.View

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.chat.entity.RecentMessage

class ShareUserItemClickListener(val activity:DynamicShareUsersActivity):BaseItemBinder.OnItemClickListener<RecentMessage> {
    override fun OnItemClick(view: View?, recentMessage: RecentMessage?) {
        if (activity.binder.selectedItem ==  recentMessage){
            activity.binder.selectedItem = null
        }else{
            activity.binder.selectedItem = recentMessage
        }
        activity.adapter?.notifyDataSetChanged()
        activity.updateRightButton()

    }
}
