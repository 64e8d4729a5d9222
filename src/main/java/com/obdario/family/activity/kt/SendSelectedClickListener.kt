/*
 * Gathers the selected members of every page fragment, in page order, into a new list, publishes
 * it as event EVENT_CODE_0089 and closes the screen.
 */
package com.obdario.family.activity.kt

import android.view.View

import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.obdario.family.entity.GiftUsersMember

/**
 * 发送监听
 */
class SendSelectedClickListener(private val activity: GiftMemberListListActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val selected = ArrayList<GiftUsersMember>()
        activity.pagerAdapter?.fragments2?.withIndex()?.forEach { p ->
            p.value.selectedMembers.forEachIndexed { _, member ->
                selected.add(member)
            }
        }
        // The event is sent before finish even when the list is empty or the pager adapter is
        // null.
        EventPublisher.getInstance().sendEvent(EventMessage("EVENT_CODE_0089", selected))
        activity.finish()
    }
}
