/*
 * Opens the chat for a tapped accost row, passing the row's user id, display name and a distance
 * label to the fragment.
 */
package com.obdario.chat.activity.fragment

import android.view.View
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioViewHolder
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemClickListener
import com.obdario.chat.entity.RecentMessage

internal class ItemClickListener(private val fragment: AccostListFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseRensaVioAdapter<Any, BaseRensaVioViewHolder>, view: View?, position: Int) {
        // A null entry at the tapped position is ignored.
        val item = adapter.data[position] as RecentMessage?
        if (item != null) {
            // Distances below 0.01 are shown as 0.01, so 0.004 becomes "0.01km" while 2.5 stays
            // "2.5km".
            val distance = "${if (item.distance < 0.01) 0.01 else item.distance}km"
            fragment.openChat(item.userid, item.showName, distance)
        }
    }
}
