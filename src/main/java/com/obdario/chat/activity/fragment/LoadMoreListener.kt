package com.obdario.chat.activity.fragment

import com.scwang.smartrefresh.layout.a.i
import com.scwang.smartrefresh.layout.b.b_2

/**
 * Forwards load-more callbacks from the refresh layout to the fragment.
 */
internal class LoadMoreListener(private val fragment: AccostListFragment) : b_2 {

    override fun a(refreshLayout: i) {
        fragment.loadMore()
    }
}
