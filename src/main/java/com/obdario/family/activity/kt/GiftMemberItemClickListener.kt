/*
 * Toggles a tapped member's selection, redraws its row in the activity's search adapter and
 * reports the change to the activity with the source tag "search".
 */
package com.obdario.family.activity.kt

import android.view.View

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.family.entity.GiftUsersMember

/**
 * 礼物选人点击Listener
 */
class GiftMemberItemClickListener(
    private val activity: GiftMemberListListActivity
) : BaseItemBinder.OnItemClickListener<GiftUsersMember> {

    override fun OnItemClick(view: View?, member: GiftUsersMember?) {
        member?.isSelected = member?.isSelected != true
        // The position comes from the activity's search results list, so a member missing from
        // that list gives -1.
        activity.adapter?.notifyItemChanged(activity.members.indexOf(member))
        activity.onGiftMemberClick("search", member)
    }
}
