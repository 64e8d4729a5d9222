/*
 * Handles taps on child views of invite-friend list rows by following the row item's tag as a deep
 * link.
 */
package com.obdario.me.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.common.action.DeepLinkHandler
import com.obdario.me.model.bean.InviteFriendUserBean

class InviteFriendItemClickListener(private val activity: InviteFriendsActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.data[position]
        // Every adapter item must be an InviteFriendUserBean, or this cast throws.
        DeepLinkHandler.handleUrl((item as InviteFriendUserBean).tag, activity)
    }
}
