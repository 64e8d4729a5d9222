/*
 * On each page change, stores the new index on the activity and asks it for the members of the
 * group behind that page.
 */
package com.obdario.family.activity.kt

import androidx.viewpager.widget.ViewPager

/**
 * 送礼选人页翻页：记下当前页，按这一页的组刷新全选文字、图标和已选数量
 */
class PageChangeListener(private val activity: GiftMemberListListActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.currentPageIndex = position
        // Without an adapter nothing is requested, though the index is already stored.
        val fragments = activity.pagerAdapter?.fragments2 ?: return
        // Skips the request when the position runs past the fragment list.
        if (position < fragments.size) {
            activity.onMembersRequested(fragments[position].groupId)
        }
    }
}
