/*
 * Shows one gift-recipient group as a list, drawn by a MultiTypeAdapter straight from members,
 * which the host fills. A tap flips the member's selected flag, redraws that row and reports the
 * group key and member to the listener. When the view is created, selectedMembers is rebuilt from
 * the members already flagged selected, and the listener hears that this group is loaded.
 */
package com.obdario.family.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersMember
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 送礼选人的一页（男生 / 女生 / 游客）：列出这一组的成员，点一行切换选中。
 * 选中的成员记在 selectedMembers 里（由宿主页面按点击结果增删），开页时把已预选的成员放进去。
 */
class GiftMemberListFragment : Fragment() {

    /** 宿主页面：翻到这一页、点了成员、成员列表就绪时通知它 */
    interface GiftMemberListener {
        fun onMembersRequested(tabKey: String?)

        fun onGiftMemberClick(key: String?, item: GiftUsersMember?)

        fun onMembersLoaded(tagKey: String?)
    }

    var listener: GiftMemberListener? = null

    /** 这一组的 key（tab 的 key） */
    var groupId: String = ""

    /**
     * The adapter reads this very list, so changes made by the host show only after the adapter is
     * notified.
     */
    val members = mutableListOf<GiftUsersMember>()

    val selectedMembers = mutableListOf<GiftUsersMember>()

    var adapter: MultiTypeAdapter? = null

    /** 这一组的成员数 */
    val memberCount: Int
        get() = members.size

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = inflater.inflate(R.layout.fragment_gift_member_list, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val binder = GiftMemberBinder()
        binder.setOnItemClickListener(object : BaseItemBinder.OnItemClickListener<GiftUsersMember> {
            override fun OnItemClick(view: View?, member: GiftUsersMember?) {
                if (member == null) {
                    return
                }
                // The flag is flipped before the row redraws, so the row shows the new state. The
                // listener then gets the member in that new state.
                member.isSelected = !member.isSelected
                adapter?.notifyItemChanged(members.indexOf(member))
                listener?.onGiftMemberClick(groupId, member)
            }
        })
        adapter = MultiTypeAdapter(members)
        adapter?.register(GiftUsersMember::class.java, binder)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 预选的成员（打开页面时带来的用户）算作已选
        selectedMembers.clear()
        // The list is cleared first, so opening the view again does not add the same member twice.
        members.filterTo(selectedMembers) { it.isSelected }
        listener?.onMembersLoaded(groupId)
    }
}
