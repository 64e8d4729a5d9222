package com.obdario.me.view.fragment

import com.obdario.me.contract.HeartListPresenterImpl
import com.scwang.smartrefresh.layout.a.i
import com.scwang.smartrefresh.layout.b.b_2

internal class HeartListLoadMoreListener(private val fragment: HeartListFragment) : b_2 {
    override fun a(refreshLayout: i) {
        // Reuses page as showHeartList left it: advanced by 20 after each non-empty, non-refresh
        // result.
        val v = fragment.presenter
        if (v != null) {
            (v as HeartListPresenterImpl).loadHeartList(fragment.type, fragment.page, false)
        }
    }
}
