package com.obdario.me.view.fragment

import com.obdario.me.contract.HeartListPresenterImpl
import com.scwang.smartrefresh.layout.a.i
import com.scwang.smartrefresh.layout.b.d

internal class HeartListRefreshListener(private val fragment: HeartListFragment) : d {
    override fun b(refreshLayout: i) {
        // Reset before loading, since showHeartList clears the list only when page is 0.
        fragment.page = 0
        val v = fragment.presenter
        if (v != null) {
            (v as HeartListPresenterImpl).loadHeartList(fragment.type, fragment.page, false)
        }
    }
}
