/*
 * Runs the member search again on every edit of the search box. Non-empty text shows the search
 * result list, hides the tabs and rebuilds the activity's members and selectedMembers from each
 * page fragment whose members have a nickname containing the text. Empty text brings back the tabs
 * and asks for members of the current page. In both cases the count, the adapter and the
 * empty-state views are then refreshed from the rebuilt list.
 */
package com.obdario.family.activity.kt

import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.obdario.R
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtils2

class GiftMemberSearchWatcher(
        val activity: GiftMemberListListActivity
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // Both lists are rebuilt from scratch on each edit, so no result carries over from an
        // earlier query.
        activity.members.clear()
        activity.selectedMembers.clear()

        if (s?.isNotEmpty() == true) {
            // The select-all label is reset for every new query.
            activity.findViewById<TextView>(R.id.tv_selectAll).text = "全选"
            activity.findViewById<RecyclerView>(R.id.recyclerView_search).visibility = View.VISIBLE
            GiftMemberListListActivity.setTabsVisibility(activity, View.GONE)

            val text = s?.toString()
            activity.pagerAdapter?.fragments2?.withIndex()?.forEach { (_, pageFragment) ->
                if (StringUtils2.isNotNullOrEmpty(text)) {
                    pageFragment.members.forEach {
                        val nickName = StringUtils2.emptyToDefault(it.nickname)
                        // This is a case-sensitive substring test: "an" matches "Dan" but not
                        // "AN".
                        if (nickName.contains(text ?: "")) {
                            // Each hit is stamped with its page's groupId, overwriting any earlier
                            // type.
                            it.type = pageFragment.groupId
                            activity.members.add(it)
                            if (it.isSelected) {
                                activity.selectedMembers.add(it)
                            }
                        }
                    }
                }
            }

            activity.findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.recyclerView_search).visibility = View.GONE
            GiftMemberListListActivity.setTabsVisibility(activity, View.VISIBLE)

            val count = activity.pagerAdapter?.fragments2?.size
                    ?: throw NullPointerException()
            // The bounds check guards the get below: with 3 fragments, currentItem 0 to 2 asks for
            // that page's group, and a higher index asks for nothing.
            if (count > activity.findViewById<ViewPager>(R.id.viewPager).currentItem) {
                activity.onMembersRequested(activity.pagerAdapter?.fragments2?.get(activity.findViewById<ViewPager>(R.id.viewPager).currentItem)?.groupId)
            }
        }

        // 更新搜索结果数量
        activity.totalMemberCount = activity.members.size
        activity.adapter?.notifyDataSetChanged()

        // The empty-state views appear only for a non-empty query with no hits; an empty query
        // always hides them.
        if (activity.members.size <= 0 && (s?.length ?: 0) > 0) {
            activity.findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        }
    }
}
