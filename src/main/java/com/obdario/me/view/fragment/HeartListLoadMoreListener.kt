/*
 * Requests the next page using the fragment's current type and page, with isRefresh false. Does
 * nothing once onDestroy has nulled the presenter.
 */
package com.obdario.me.view.fragment

import com.obdario.me.contract.HeartListPresenterImpl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class HeartListLoadMoreListener(private val fragment: HeartListFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val v = fragment.presenter
        if (v != null) {
            (v as HeartListPresenterImpl).loadHeartList(fragment.type, fragment.page, false)
        }
    }
}
