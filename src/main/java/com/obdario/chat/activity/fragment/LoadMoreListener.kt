/*
 * Forwards each pull-up load-more gesture to the fragment's loadMore(), which ignores it while a
 * request runs.
 */
package com.obdario.chat.activity.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class LoadMoreListener(private val fragment: AccostListFragment) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.loadMore()
    }
}
