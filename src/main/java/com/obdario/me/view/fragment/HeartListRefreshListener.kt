/*
 * Resets page to 0 so showHeartList clears the old rows. Because isRefresh is false, a non-empty
 * result then sets page to 20.
 */
package com.obdario.me.view.fragment

import com.obdario.me.contract.HeartListPresenterImpl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class HeartListRefreshListener(private val fragment: HeartListFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.page = 0
        val v = fragment.presenter
        if (v != null) {
            (v as HeartListPresenterImpl).loadHeartList(fragment.type, fragment.page, false)
        }
    }
}
